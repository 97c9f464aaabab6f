/*
 * Lists RewardInfo tasks in an AdapterView, where each row shows a cover image, a like count, a
 * title and a countdown to the task's end. getView inflates the shared item_reward_task layout
 * once per row view and keeps its ViewHolder in the tag, so later calls only rebind. setData loads
 * the image, sets the texts, and either starts the countdown or shows the "over" text if time has
 * run out.
 */
package com.galriro.shangpai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.android.volley.ui.NetworkImageView;
import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.net.model.RewardInfo;
import com.galriro.shangpai.utils.DateUtil;
import com.galriro.shangpai.utils.ScreenUtil;

import java.util.List;

public class RewardTaskAdatper extends BaseAdapter {

    Context context;
    List<RewardInfo> tasks;
    LayoutInflater inflater;

    public RewardTaskAdatper(Context context, List<RewardInfo> tasks) {
        this.context = context;
        this.tasks = tasks;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so ids are not stable when tasks change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            // This reuses the holder stored at first inflation and skips the view lookup.
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_reward_task, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.setData(tasks.get(position));
        return convertView;
    }

    class ViewHolder {

        @Bind(R.id.iv_reward_cover)
        NetworkImageView imageView;
        @Bind(R.id.tv_like_count)
        TextView tvLikeCount;
        @Bind(R.id.tv_task_title)
        TextView tvTaskTitle;
        @Bind(R.id.cv_count_down)
        CountdownView cvCountDown;
        @Bind(R.id.tv_count_down_suffix)
        TextView tvCountDownSuffix;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The countdown display format is set once per holder, because the holder is reused
            // across many tasks.
            cvCountDown.customTimeShow(true, true, true, false, false);
        }

        public void setData(RewardInfo task) {
            tvLikeCount.setText(task.getApv());
            tvTaskTitle.setText(task.getTitle());

            IDataService dataService = ShangPaiApplication.instance.getDataService();

            // The target image size is the screen width by the row height in pixels.
            int height = context.getResources().getDimensionPixelSize(R.dimen.reward_task_item_height);
            int width = ScreenUtil.getScreenWidth();
            dataService.loadingImage(imageView, task.getListPic(),
                    R.drawable.img_active_default, R.drawable.img_active_default, width, height);

            // Example: 30 s left gives 30000, so the countdown runs from 30000. A value of zero or
            // less takes the ended branch.
            long countdownMillisecond = DateUtil.countdownMillisecond(task.getEndTime());

            if (countdownMillisecond > 0) {
                // This restores visibility in case this recycled row last showed an ended task.
                cvCountDown.setVisibility(View.VISIBLE);
                cvCountDown.start(countdownMillisecond);
                tvCountDownSuffix.setText(R.string.count_down_and_suffix);
                // The listener is replaced on every bind, and when it fires it switches this row
                // to the "over" state.
                cvCountDown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        tvCountDownSuffix.setText(R.string.count_down_over);
                        cvCountDown.setVisibility(View.GONE);
                    }
                });
            } else {
                // The task has already ended, so the countdown is hidden and no countdown is
                // started.
                tvCountDownSuffix.setText(R.string.count_down_over);
                cvCountDown.setVisibility(View.GONE);
            }
        }

    }

}
