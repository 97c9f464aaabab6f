/*
 * List adapter for delivery addresses that shows each address's email and default flag and handles
 * row actions. getView recycles rows through a ViewHolder kept in the view tag. Each holder keeps
 * the position and item it last showed, so its handlers act on the current row: tapping the email
 * reports the position to the listener, edit opens AddressInfoEditActivity with the address, and
 * delete confirms, calls the data service and removes the item on success. The list given to the
 * constructor is held directly, so removals change the caller's list too.
 */
package com.galriro.shangpai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.activity.AddressInfoEditActivity;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.dialog.CustomAlertDialog;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.DeliveryAddressInfo;
import com.galriro.shangpai.utils.ToastUtil;

import java.util.List;

public class AddressManagementAdapter extends BaseAdapter {
    /**
     * Receives the index of the row whose email was tapped.
     */
    public interface OnItemSelectedListener {
        void onSelected(int position);
    }

    private Context context;
    /**
     * getCount, getItem and getView read this list live, so changes to it show after
     * notifyDataSetChanged.
     */
    private List<DeliveryAddressInfo> addressInfos;
    private LayoutInflater inflater;
    private OnItemSelectedListener onItemSelectedListener;

    class ViewHolder {
        @Bind(R.id.tv_email)
        TextView tvEmail;
        @Bind(R.id.cb_default)
        CheckBox cbDefault;

        /**
         * Both fields are overwritten by every setData call because a holder is reused for
         * different rows as the list scrolls.
         */
        private int position;
        private DeliveryAddressInfo info;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void setData(int position, DeliveryAddressInfo item) {
            this.position = position;
            this.info = item;

            tvEmail.setText(info.getEmail());
            // isDefault is a string: Boolean.parseBoolean gives true only for "true" in any letter
            // case, and anything else, including null, leaves the box unchecked.
            cbDefault.setChecked(Boolean.parseBoolean(info.getIsDefault()));
        }

        @OnClick(R.id.tv_email)
        void selectedEmail() {
            // With no listener set, the tap is ignored.
            if (onItemSelectedListener != null)
                onItemSelectedListener.onSelected(position);
        }

        @OnClick(R.id.tv_edit)
        void edit() {
            Intent intent = new Intent(context, AddressInfoEditActivity.class);
            // The address this holder currently shows is sent, not one looked up again by
            // position.
            intent.putExtra(AddressInfoEditActivity.INTENT_PARAM_ADDRESS_INFO, info);
            context.startActivity(intent);
        }

        @OnClick(R.id.tv_del)
        void del() {
            CustomAlertDialog alertDialog = new CustomAlertDialog(context);
            // The delete request is made only from the dialog's right-hand option.
            alertDialog.setRightOptOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IDataService dataService = ShangPaiApplication.instance.getDataService();
                    // Each delete uses its own progress indicator, which the reply dismisses or
                    // turns into an error message.
                    final SVProgressHUD progressHUD = new SVProgressHUD(context);
                    progressHUD.showWithProgress("", SVProgressHUD.SVProgressHUDMaskType.Black);
                    dataService.delDeliveryAddress(info.getId(), new JsonObjectListener<Object>() {
                        @Override
                        public void OnReceive(OpteratorResponseImpl<Object> data) {
                            progressHUD.dismiss();
                            if (data.getRespSuccess()) {
                                // remove(Object) removes the captured address by equality rather
                                // than by index, so it still targets the right item if rows
                                // shifted while the request was pending.
                                addressInfos.remove(info);
                                notifyDataSetChanged();
                            } else
                                ToastUtil.showText(context, data.getRespDesc());
                        }

                        @Override
                        public void OnError(String error) {
                            // On a network error the indicator switches to an error message, and
                            // the list is left unchanged.
                            progressHUD.showInfoWithStatus(context.getString(R.string.error_network));
                        }
                    });
                }
            });

            alertDialog.show(R.string.alert, R.string.delete_address_alert_message, R.string.cancel, R.string.confirm);
        }
    }

    public AddressManagementAdapter(Context context, List<DeliveryAddressInfo> addressInfos) {
        this.context = context;
        this.addressInfos = addressInfos;
        inflater = LayoutInflater.from(context);
    }

    public void setOnSelectedEmail(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public int getCount() {
        return addressInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return addressInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so it changes when earlier items are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already holds its ViewHolder in the tag; a new row is inflated, given a
        // holder and tagged.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_address, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Rebinds on every call so a reused holder shows the item now at this position.
        holder.setData(position, addressInfos.get(position));
        return convertView;
    }
}
