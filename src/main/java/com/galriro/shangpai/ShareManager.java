/*
 * Shows a share board for a product, a reward or a reward product and sends the chosen content to
 * the platform the user picks. Each public share method wraps a content-filling callback in a
 * board listener, attaches it to a board ShareAction limited to displaylist and opens it. When a
 * platform is clicked, a second ShareAction bound to that platform is built and its text, link and
 * image are filled asynchronously. share() is called only once the image load ends, by success or
 * error, and results from platform screens reach the SDK through onActivityResult.
 */
package com.galriro.shangpai;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.galriro.shangpai.component.IShareManager;
import com.galriro.shangpai.net.model.ProductionDetailInfo;
import com.galriro.shangpai.net.model.RewardDetailInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareManager implements IShareManager {

	private ShangPaiApplication appContext;

	/**
	 * Board order is SINA, WEIXIN, WEIXIN_CIRCLE, QQ, then QZONE; platforms outside this array are
	 * not offered.
	 */
	final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] { SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
			SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
	};

	public ShareManager(ShangPaiApplication context) {
		this.appContext = context;
	}

	@Override
	public void shareProduct(final Activity context, final ProductionDetailInfo productionDetailInfo) {

		// The callback only captures the activity and product; the content itself is built later,
		// once per click, inside the board listener.
		ShareBoardlistener shareBoardlistener = getShareBoardListener(context, new ConfigurationShareContent() {
			@Override
			public void configration(ShareAction shareAction, OnCompleteListener onCompleteListener) {
				configurationShareProductContent(context, shareAction, productionDetailInfo, onCompleteListener);
			}
		});

		ShareAction shareAction = getShareAction(context, shareBoardlistener);

		// open only shows the board; nothing is shared until a platform is chosen.
		shareAction.open();
	}

	@Override
	public void shareReward(final Activity context, final RewardDetailInfo rewardDetailInfo) {

		ShareBoardlistener shareBoardlistener = getShareBoardListener(context, new ConfigurationShareContent() {
			@Override
			public void configration(ShareAction shareAction, OnCompleteListener onCompleteListener) {
				configurationShareRewardContent(context, shareAction, rewardDetailInfo, onCompleteListener);
			}
		});

		ShareAction shareAction = getShareAction(context, shareBoardlistener);

		shareAction.open();

	}

	@Override
	public void shareRewardProduct(final Activity context, final ProductionDetailInfo productionDetailInfo) {
		ShareBoardlistener shareBoardlistener = getShareBoardListener(context, new ConfigurationShareContent() {
			@Override
			public void configration(ShareAction shareAction, OnCompleteListener onCompleteListener) {
				configurationShareRewardProductContent(context, shareAction, productionDetailInfo, onCompleteListener);
			}
		});

		ShareAction shareAction = getShareAction(context, shareBoardlistener);

		shareAction.open();
	}

	void configurationShareProductContent(final Activity context, final ShareAction shareAction,
			final ProductionDetailInfo productInfo, final OnCompleteListener onCompleteListener) {
		shareAction.withText(productInfo.getTitle());

		// The url_share_product resource is a format string whose placeholder takes the product id
		// to make the link.
		final String targetUrl = String.format(context.getString(R.string.url_share_product), productInfo.getId());
		shareAction.withTargetUrl(targetUrl);

		// Example: a 1200x900 picture gives ratio 900/300 = 3, so the image is requested at
		// 400x300; the ratio is at least 1, so the divisions below never divide by zero.
		int ratio = getScaleRatio(productInfo.getWidth(), productInfo.getHeight());

		int width = productInfo.getWidth() / ratio;
		int height = productInfo.getHeight() / ratio;

		// If the image fails, onComplete still fires and the share goes out with text and link
		// only.
		appContext.getDataService().loadingImage(productInfo.getPic(), width, height, new ImageLoader.ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onCompleteListener.onComplete();
			}

			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				// Volley's ImageLoader can call onResponse first with a null bitmap while the
				// download is pending; waiting for a non-null bitmap keeps share() from running
				// before the image is attached.
				if (response.getBitmap() != null) {
					UMImage image = new UMImage(context, response.getBitmap());
					image.setTargetUrl(targetUrl);
					shareAction.withMedia(image);
					onCompleteListener.onComplete();
				}
			}
		});
	}

	/**
	 * 按较短边缩放到约300像素所需的缩小倍数，至少为1
	 */
	int getScaleRatio(int width, int height) {
		int defaultRatio = 300;
		// A shorter side under 300 gives 0, which max raises to 1, so small pictures keep full
		// size; for example, 500x200 yields ratio 1.
		return Math.max(1, width > height ? height / defaultRatio : width / defaultRatio);
	}

	void configurationShareRewardContent(final Activity context, final ShareAction shareAction,
			final RewardDetailInfo rewardDetailInfo, final OnCompleteListener onCompleteListener) {

		shareAction.withText(rewardDetailInfo.getTitle());

		final String targetUrl = String.format(context.getString(R.string.url_share_reward), rewardDetailInfo.getId());
		shareAction.withTargetUrl(targetUrl);

		// Reward images are requested at a fixed 360x200 instead of being scaled from their own
		// size.
		appContext.getDataService().loadingImage(rewardDetailInfo.getDetailPic(), 360, 200, new ImageLoader.ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onCompleteListener.onComplete();
			}

			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				if (response.getBitmap() != null) {
					UMImage image = new UMImage(context, response.getBitmap());
					image.setTargetUrl(targetUrl);
					shareAction.withMedia(image);
					onCompleteListener.onComplete();
				}
			}
		});
	}

	void configurationShareRewardProductContent(final Activity context, final ShareAction shareAction,
			final ProductionDetailInfo productInfo, final OnCompleteListener onCompleteListener) {
		shareAction.withText(productInfo.getTitle());

		// Same flow as product sharing, but the link comes from the url_share_reward_product
		// template.
		final String targetUrl = String.format(context.getString(R.string.url_share_reward_product), productInfo.getId());
		shareAction.withTargetUrl(targetUrl);

		int ratio = getScaleRatio(productInfo.getWidth(), productInfo.getHeight());

		int width = productInfo.getWidth() / ratio;
		int height = productInfo.getHeight() / ratio;

		appContext.getDataService().loadingImage(productInfo.getPic(), width, height, new ImageLoader.ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onCompleteListener.onComplete();
			}

			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				if (response.getBitmap() != null) {
					UMImage image = new UMImage(context, response.getBitmap());
					image.setTargetUrl(targetUrl);
					shareAction.withMedia(image);
					onCompleteListener.onComplete();
				}
			}
		});
	}

	ShareAction getShareAction(Activity context, ShareBoardlistener shareBoardlistener) {
		// This ShareAction only drives the board; the one that actually shares is created per
		// click in getShareBoardListener.
		ShareAction shareAction = new ShareAction(context);
		shareAction.setDisplayList(displaylist);
		shareAction.setShareboardclickCallback(shareBoardlistener);

		return shareAction;
	}

	UMShareListener getUMShareListener(final Activity context) {
		UMShareListener umShareListener = new UMShareListener() {
			@Override
			public void onResult(SHARE_MEDIA platform) {
				// The platform enum's string form is prefixed to the localized message; the text
				// comes from the application while the toast is shown on the activity.
				Toast.makeText(context, platform + appContext.getString(R.string.share_success), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(SHARE_MEDIA platform, Throwable t) {
				Toast.makeText(context, platform + appContext.getString(R.string.share_failed), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				Toast.makeText(context, platform + appContext.getString(R.string.share_canceled), Toast.LENGTH_SHORT).show();
			}
		};

		return umShareListener;
	}

	ShareBoardlistener getShareBoardListener(final Activity context, final ConfigurationShareContent configurationShareContent) {
		ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
			@Override
			public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

				UMShareListener umShareListener = getUMShareListener(context);

				// A fresh action per click keeps each platform's text, link and image separate
				// when the board is used more than once.
				final ShareAction shareAction = new ShareAction(context).setPlatform(share_media).setCallback(umShareListener);

				// share() waits inside the completion callback because the image arrives
				// asynchronously.
				configurationShareContent.configration(shareAction, new OnCompleteListener() {
					@Override
					public void onComplete() {
						shareAction.share();
					}
				});
			}
		};

		return shareBoardlistener;
	}

	@Override
	public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
		// UMShareAPI needs the activity result of platform screens, and the host activity hands it
		// over through this method.
		UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Signals that content configuration has finished, whether or not an image was attached.
	 */
	protected interface OnCompleteListener {
		void onComplete();
	}

	/**
	 * Implemented once per content type to fill a platform-bound ShareAction and then call the
	 * listener.
	 */
	public interface ConfigurationShareContent {
		void configration(final ShareAction shareAction, final OnCompleteListener onCompleteListener);
	}
}
