package us.renbenix.androidsdk.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.androidsdk.R;
import us.renbenix.androidsdk.edit.PGEditRendererMethod.PGEditRendererActionListener;
import us.renbenix.androidsdk.edit.PGResNameEnum.PGStringName;
import us.renbenix.androidsdk.util.PGSDKLog;

/**
 * edit的控制类，实现整个逻辑流控制和业务处理
 * 
 * 
 */
public final class PGEditController {

	private Context mContext;
	private PGEditStepModel mPgEditStepModel;
	private ExecutorService mExecutorService;
	private PGSDKMangaer mPgsdkMangaer;
	private Animation mBottomPopupAnim = null;
	private Animation mBottomPopinAnim = null;
	private Animation mTopPopupAnim = null;
	private Animation mTopPopinAnim = null;
	private String mEffectString;
	/**
	 * The turns and flips tapped since the crop bar opened, as one rotation (0, 90, 180 or 270)
	 * followed by an optional left-right mirror.
	 */
	private int mCropRotate;
	private boolean mCropMirror;

	/** The current ui menu state. */
	private int mCurrentUIState = 0;
	/** The Constant ALPHA_OPAQUE. */
	public static final float ALPHA_OPAQUE = 1.0f;

	public static final float ALPHA_TRANSLUCENT = 0.5f;
	/** The Constant PG_SDK_EDIT_UI_MENU_FIRST. */
	private static final int PG_SDK_EDIT_UI_MENU_FIRST = 1;
	private static final int PG_SDK_EDIT_UI_MENU_SECOND = 2;

	/** The m pg edit ui controller. */
	private PGEditUIController mPgEditUiController;

	/**
	 * Sets the view alpha.
	 * 
	 * @param v
	 *            the v
	 * @param alpha
	 *            the alpha
	 */
	public static void setViewAlpha(View v, float alpha) {
		if (v == null) {
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			v.setAlpha(alpha);
		} else {
			// Before Honeycomb a View has no setAlpha. A zero-length AlphaAnimation with
			// fill-after holds the view at the given alpha until another animation replaces it.
			AlphaAnimation alphaAnim = new AlphaAnimation(alpha, alpha);

			alphaAnim.setDuration(0);
			alphaAnim.setFillAfter(true);
			v.startAnimation(alphaAnim);
		}
	}

	private DisplayMetrics mDisplayMetrics;

	/**
	 * Message codes for mEditHandler; each must stay distinct.
	 */
	private static final int SHOW_EDIT_PHOTO = 1;
	private static final int SHOW_ERROR_MESSAGE = 2;
	private static final int CHANGE_UI_WITH_MAKE_PHOTO_FINISH = 3;
	private static final int CHANGE_STEP = 4;

	/**
	 * Instantiates a new PG edit controller.
	 * 
	 * @param context
	 *            the context
	 */
	public PGEditController(Context context) {
		mContext = context;
	}

	/**
	 * Gets the edit layout.
	 * 
	 * @return the edit layout
	 */
	int getEditLayoutId() {
		return PGEditTools.getLayout(mContext, PGEditContants.EDIT_LAYOUT_NAME);
	}

	/**
	 * Gets a layout id by its resource name.
	 * 
	 * @param editClassName
	 *            the layout name
	 * @return the layout id
	 */
	int getEditLayoutId(String editClassName) {
		return PGEditTools.getLayout(mContext, editClassName);
	}

	/**
	 * Gets the edit view id.
	 * 
	 * @param pgViewName
	 *            the view name
	 * @return the edit view id
	 */
	public int getEditViewId(String pgViewName) {
		return PGEditTools.getId(mContext, pgViewName);
	}

	/**
	 * Gets the edit string id.
	 * 
	 * @param pgResName
	 *            the string name
	 * @return the edit string id
	 */
	public int getEditStringId(String pgResName) {
		return PGEditTools.getString(mContext, pgResName);
	}

	private String keyString;

	/** The photo the editor was opened on. */
	private String mPhotoPath;

	/**
	 * Inits the controller and shows the first edit photo.
	 * 
	 * @param photoPath
	 *            the photo path
	 * @param displayMetrics
	 *            the display metrics
	 * @param pgEditRendererActionListener
	 *            the pg edit renderer action listener
	 * @param views
	 *            the first menu views
	 */
	public void init(String photoPath, DisplayMetrics displayMetrics,
			PGEditRendererActionListener pgEditRendererActionListener,
			TextView... views) {
		PGSDKLog.i("PGEditControll init");

		mDisplayMetrics = displayMetrics;
		keyString = PGManifestDecoder.getKeyString(mContext);
		mPhotoPath = photoPath;
		// Created before the first photo task is queued, because that task calls
		// initPreviewImageData on it from the worker thread.
		mPgEditUiController = new PGEditUIController();
		mPgEditStepModel = new PGEditStepModel();
		mPgEditStepModel.init();
		initTopPopAnim();
		initBottomPopAnim();
		// The executor has a single thread, so the first photo load and later step changes run one
		// at a time in submission order. It must exist before showFirstEditPhoto, which queues
		// work on it.
		mExecutorService = Executors
				.newSingleThreadExecutor(new ThreadFactory() {
					@Override
					public Thread newThread(Runnable r) {
						return new Thread(r);
					}
				});

		showFirstEditPhoto(photoPath, pgEditRendererActionListener);
		mPgEditUiController.initFirstMenuUI(mContext,
				PGManifestDecoder.getEditManifestBeans(mContext), views);

	}

	/**
	 * Inits the second menu.
	 * 
	 * @param firstView
	 *            the first view
	 * @return the list
	 */
	List<PGEditManifestBean> initSecondMenu(View firstView) {
		return mPgEditUiController.initSecondMenuUI(mContext, firstView);
	}

	/**
	 * Inits the top pop anim.
	 */
	private void initTopPopAnim() {

		mTopPopupAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.pg_sdk_edit_anim_top_popup);
		mTopPopinAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.pg_sdk_edit_anim_top_popin);
		// Fill-before applies the first frame's transformation before the animation starts.
		mTopPopupAnim.setFillBefore(true);
		mTopPopinAnim.setFillBefore(true);
	}

	/**
	 * Inits the bottom pop anim.
	 */
	private void initBottomPopAnim() {

		mBottomPopupAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.pg_sdk_edit_anim_bottom_popup);
		mBottomPopinAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.pg_sdk_edit_anim_bottom_popin);
		mBottomPopupAnim.setFillBefore(true);
		mBottomPopinAnim.setFillBefore(true);
	}

	/**
	 * Show first edit photo.
	 * 
	 * @param photoPath
	 *            the photo path
	 * @param pgEditRendererActionListener
	 *            the pg edit renderer action listener
	 */
	private void showFirstEditPhoto(final String photoPath,
			final PGEditRendererActionListener pgEditRendererActionListener) {

		mExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				// Runs on the worker thread, so the listener below is called from there and not
				// from the main thread.
				Bitmap bitmap = PGEditTools.getBitmap(photoPath,
						mPgEditUiController.initPreviewImageData(mDisplayMetrics));
				if (bitmap != null) {
					boolean result = mPgEditStepModel.saveStepForFirst(bitmap,
							photoPath);
					PGSDKLog.i("mPgEditStepModel.saveStepForFirst, result is "
							+ result);
					if (result) {
						// The first step passes the same bitmap as both arguments.
						pgEditRendererActionListener
								.changeFinish(bitmap, bitmap);
					} else {
						sendErrorForSDError();
					}
				} else {
					// A null bitmap is only logged; no step is saved and the listener is never
					// called.
					PGSDKLog.i("init edit,photo bitmap is null");
				}
			}
		});
	}

	/**
	 * On resume.
	 * 
	 * @param pgglsf
	 *            the gl surface view
	 */
	public void onResume(PGGLSurfaceView pgglsf) {
		// A new manager is made on every resume and destroyed in onPause. changeEditPhotoForEffect
		// and makeEditPhotoForEffect need a resume first, or mPgsdkMangaer is still null.
		mPgsdkMangaer = new PGSDKMangaer(mContext);
		mPgsdkMangaer.init(keyString, pgglsf);
	}

	/**
	 * Passivate.
	 */
	public void onPause() {
		mPgsdkMangaer.destory();
	}

	/**
	 * Finish.
	 */
	public void finish() {
		// shutdown lets already queued tasks finish, but any later backLastStep or gotoNextStep
		// call throws RejectedExecutionException.
		mExecutorService.shutdown();
		mPgEditStepModel.clearStepCache(mContext);
	}

	/**
	 * Change edit photo for effect.
	 * 
	 * @param bitmap
	 *            the bitmap
	 * @param effect
	 *            the effect
	 */
	public void changeEditPhotoForEffect(
			PGEditRendererActionListener pgEditRendererActionListener,
			Bitmap bitmap, String effect) {
		// Kept so makeEditPhotoForEffect applies the effect last chosen here; until this runs,
		// mEffectString is null.
		mEffectString = effect;
		mPgsdkMangaer.changeEffect(effect, bitmap, pgEditRendererActionListener);
	}

	/**
	 * Make edit photo for effect.
	 * 
	 * @param transparent
	 *            the transparent
	 */
	public void makeEditPhotoForEffect(
			PGEditRendererActionListener pgEditRendererActionListener,
			Bitmap bitmap, View viewShow, int transparent) {
		showProgress(viewShow);
		// The source is the current step's big photo, and the result goes to a new step file name
		// taken from the step model.
		String bigPhotoPath = mPgEditStepModel.getNowStep().getBigPhoto();
		String saveEffectBigPhotoPath = mPgEditStepModel.getStepJPGPhotoName();
		mPgsdkMangaer.makeEffect(
				PGSDKMangaer.getEffectValue(mEffectString, transparent),
				bitmap, pgEditRendererActionListener, bigPhotoPath,
				saveEffectBigPhotoPath);
	}

	/**
	 * Make edit photo for crop: renders the current step's big photo with the turns and flips
	 * tapped since the crop bar opened.
	 * 
	 * @param effectImageView
	 *            the effect image view
	 */
	public void makeEditPhotoForCrop(
			PGEditRendererActionListener pgEditRendererActionListener,
			PGEditImageView effectImageView, View viewShow) {
		showProgress(viewShow);
		mPgsdkMangaer.makeCrop(mCropRotate, mCropMirror,
				effectImageView.getBitmap(), pgEditRendererActionListener,
				mPgEditStepModel.getNowStep().getBigPhoto(),
				mPgEditStepModel.getStepJPGPhotoName());
	}

	/**
	 * Make photo finish.
	 * 
	 * @param bitmap
	 *            the bitmap
	 * @param photoPath
	 *            the big photo path
	 * @param views
	 *            the views
	 * @param orgImageView
	 *            the org image view
	 * @param effectImageView
	 *            the effect image view
	 * @param pgSbAdjustView
	 *            the seek bar
	 */
	void makePhotoFinish(Bitmap bitmap, String photoPath, View[] views,
			PGEditImageView orgImageView, PGEditImageView effectImageView,
			SeekBar pgSbAdjustView) {
		// The UI switches back to the first menu whether or not the step is saved. On failure the
		// SD error is shown and the current step stays as it was.
		boolean saveStepResult = mPgEditStepModel.saveStep(bitmap, photoPath);
		if (!saveStepResult) {
			sendErrorForSDError();
		}
		Map<String, Object> makePhotoMap = new HashMap<String, Object>();
		makePhotoMap.put("orgImageView", orgImageView);
		makePhotoMap.put("effectImageView", effectImageView);
		makePhotoMap.put("seekBar", pgSbAdjustView);
		makePhotoMap.put("views", views);
		// Posted through the handler so the view changes run on the handler's thread even when
		// this is called from a worker.
		mEditHandler
				.obtainMessage(CHANGE_UI_WITH_MAKE_PHOTO_FINISH,
						makePhotoMap).sendToTarget();
	}

	/**
	 * Change ui with make photo finish.
	 * 
	 * @param orgImageView
	 *            the org image view
	 * @param effectImageView
	 *            the effect image view
	 * @param seekBar
	 *            the seek bar
	 * @param steps
	 *            the steps
	 * @param views
	 *            the views
	 */
	void changeUIWithMakePhotoFinish(PGEditImageView orgImageView,
			PGEditImageView effectImageView, SeekBar seekBar,
			boolean[] steps, View... views) {
		doBackFirstMenu(views, orgImageView, effectImageView, seekBar);
		// The last three views are the step buttons and the progress layer. doBackFirstMenu
		// indexes up to views[7], so the array needs at least eleven entries.
		refreshStep(views[views.length - 3], views[views.length - 2], steps);
		hideProgress(views[views.length - 1]);
	}

	/**
	 * Show progress.
	 * 
	 * @param view
	 *            the view
	 */
	void showProgress(View view) {
		mPgEditUiController.showAllViews(view);
	}

	/**
	 * Progress is show.
	 * 
	 * @param view
	 *            the view
	 * @return true, if successful
	 */
	boolean isProgressIsShow(View view) {
		// INVISIBLE and GONE both count as not shown.
		if (view.getVisibility() == View.VISIBLE) {
			return true;
		}
		return false;
	}

	/**
	 * Hide progress.
	 * 
	 * @param view
	 *            the view
	 */
	void hideProgress(View view) {
		mPgEditUiController.hideAllViews(view);
	}

	/**
	 * Refresh the step left and step right.
	 * 
	 * @param imageBtnStepLeft
	 *            the image btn step left
	 * @param imageBtnStepRight
	 *            the image btn step right
	 * @param steps
	 *            the steps
	 */
	private void refreshStep(View imageBtnStepLeft, View imageBtnStepRight,
			boolean[] steps) {
		mPgEditUiController.setLastStepClickState(imageBtnStepLeft, steps[0]);
		mPgEditUiController.setNextStepClickState(imageBtnStepRight, steps[1]);
	}

	/**
	 * on save image, do back first menu.
	 * 
	 * @param views
	 *            the views
	 * @param orgImageView
	 *            the org image view
	 * @param effectImageView
	 *            the effect image view
	 * @param seekBar
	 *            the seek bar
	 */
	void doBackFirstMenu(View[] views, PGEditImageView orgImageView,
			PGEditImageView effectImageView, SeekBar seekBar) {
		resetProgressAdjustUI(effectImageView, seekBar);
		// Drops a preview or turn not used, so what shows is what Save writes.
		mPgEditUiController.showEffectEditPhoto(effectImageView,
				mPgEditStepModel.getmNowShowBitmap());
		Bitmap orgBitmap = mPgEditStepModel.getmOrgBitmap();
		mPgEditUiController.setOrgPhoto(orgImageView, orgBitmap);
		// views[0] and views[1] are the top left and right buttons. Afterwards views[2], views[3],
		// views[6] and views[7] are hidden and views[4] and views[5] are shown.
		doSecondItemClickUIChangeToFirst(views[0], views[1]);

		mPgEditUiController.hideAllViews(views[2], views[3], views[6], views[7]);
		mPgEditUiController.showAllViews(views[4], views[5]);

	}

	/**
	 * Do second item click ui change to first.
	 * 
	 * @param view1
	 *            the view1
	 * @param view2
	 *            the view2
	 */
	private void doSecondItemClickUIChangeToFirst(View view1, View view2) {

		// set back and save on top
		if (((TextView) view1).getText().equals(
				getEditStringId(PGStringName.pg_sdk_edit_top_btn_back.name()))) {
			// doNothing
		} else {
			ArrayList<TextView> views = new ArrayList<TextView>();
			ArrayList<Integer> resids = new ArrayList<Integer>();
			views.add((TextView) view1);
			views.add((TextView) view2);
			resids.add(getEditStringId(PGStringName.pg_sdk_edit_top_btn_back
					.name()));
			resids.add(getEditStringId(PGStringName.pg_sdk_edit_top_btn_save
					.name()));
			mPgEditUiController.setAllTextViewTxt(views, resids);

		}
	}

	/**
	 * Back last step.
	 * 
	 * @param views
	 *            the views
	 */
	void backLastStep(final View... views) {
		mExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				// Runs on the single worker thread and also holds the controller's lock. The step
				// is moved and the shown bitmap stored before the message is posted.
				synchronized (PGEditController.this) {
					String lastShowPhotoPath = mPgEditStepModel.getLastStep()
							.getNowShowPhoto();
					// decodeFile returns null when the file can't be decoded; that null is stored
					// and posted as it is.
					Bitmap bitmap = BitmapFactory
							.decodeFile(lastShowPhotoPath);
					mPgEditStepModel.setmNowShowBitmap(bitmap);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("bitmap", bitmap);
					map.put("views", views);
					mEditHandler.obtainMessage(CHANGE_STEP, map).sendToTarget();
				}
			}
		});
	}

	/**
	 * Goto next step.
	 * 
	 * @param views
	 *            the views
	 */
	void gotoNextStep(final View... views) {
		mExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				synchronized (PGEditController.this) {
					// Same order as backLastStep: move the step, decode, store, then post.
					String nextShowPhotoPath = mPgEditStepModel.getNextStep()
							.getNowShowPhoto();

					Bitmap bitmap = BitmapFactory
							.decodeFile(nextShowPhotoPath);
					mPgEditStepModel.setmNowShowBitmap(bitmap);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("bitmap", bitmap);
					map.put("views", views);
					mEditHandler.obtainMessage(CHANGE_STEP, map).sendToTarget();
				}
			}
		});
	}

	/**
	 * Do save btn click.
	 * 
	 * @param tagButton
	 *            the tag button
	 * @param mMapUIViews
	 *            the map ui views
	 */
	public void doSaveBtnClick(View tagButton, Map<String, View> mMapUIViews) {
		// The session folder is deleted when the editor closes, so the photo as it now stands is
		// kept as a new JPEG beside the opened photo, never over it.
		Bitmap bitmap = BitmapFactory.decodeFile(mPgEditStepModel.getNowStep()
				.getBigPhoto());
		String savePath = new File(mPhotoPath).getParent() + File.separator
				+ PGEditTools.getUUID() + ".jpg";
		if (bitmap != null && PGEditTools.bitmapChangeJPGFile(bitmap, savePath)) {
			((Activity) tagButton.getContext()).finish();
		} else {
			sendErrorForSDError();
		}
	}

	/**
	 * Do crop btn click.
	 * 
	 * @param views
	 *            the views
	 */
	public void doCropBtnClick(View... views) {

		// Needs at least ten views: views[2] takes the crop title, and views[7] and views[8]
		// become cancel and use.
		mPgEditUiController.setTextViewTxt((TextView) views[2],
				getEditStringId(PGStringName.pg_sdk_edit_function_crop.name()));
		// set and do animations
		mPgEditUiController.hideAllViews(views[1], views[3], views[5], views[9]);
		mPgEditUiController.showAllViews(views[2], views[6]);
		mPgEditUiController.startAnimation(views[2], mTopPopupAnim);
		mPgEditUiController.startAnimation(views[6], mBottomPopupAnim);

		doSecondItemClickUIChangeToSecond(views[7], views[8]);
		mCropRotate = 0;
		mCropMirror = false;
	}

	/**
	 * Do effect btn click.
	 * 
	 * @param views
	 *            the views
	 */
	public void doEffectBtnClick(View... views) {
		// Toggles on whether views[1] is visible. Either way views[2] ends up shown and views[3]
		// hidden.
		if (views[1].getVisibility() == View.VISIBLE) {
			mPgEditUiController.hideAllViews(views[1], views[3]);
			mPgEditUiController.showAllViews(views[2]);
		} else {
			mPgEditUiController.hideAllViews(views[3]);
			mPgEditUiController.showAllViews(views[1], views[2]);
		}
	}

	/**
	 * Do adjust btn click.
	 * 
	 * @param views
	 *            the views
	 */
	public void doAdjustBtnClick(View... views) {
		mPgEditUiController
				.setTextViewTxt(
						(TextView) views[2],
						getEditStringId(PGStringName.pg_sdk_edit_function_adjust
								.name()));

		mPgEditUiController.showAllViews(views[2]);
		mPgEditUiController.hideAllViews(views[1], views[3]);
		mPgEditUiController.startAnimation(views[4], mTopPopinAnim);
		mPgEditUiController.startAnimation(views[4], mTopPopupAnim);
	}

	/**
	 * Do frame btn click.
	 * 
	 * @param views
	 *            the views
	 */
	public void doFrameBtnClick(View... views) {
		mPgEditUiController
				.setTextViewTxt(
						(TextView) views[2],
						getEditStringId(PGStringName.pg_sdk_edit_function_frame
								.name()));

		mPgEditUiController.hideAllViews(views[1], views[3]);
		mPgEditUiController.showAllViews(views[2]);
		mPgEditUiController.startAnimation(views[4], mTopPopinAnim);
		mPgEditUiController.startAnimation(views[4], mTopPopupAnim);

	}

	/**
	 * Do titlt shift btn click.
	 * 
	 * @param views
	 *            the views
	 */
	public void doTitltShiftBtnClick(View... views) {
		mPgEditUiController
				.setTextViewTxt(
						(TextView) views[2],
						getEditStringId(PGStringName.pg_sdk_edit_function_tiltshift
								.name()));

		mPgEditUiController.hideAllViews(views[1], views[3]);
		mPgEditUiController.showAllViews(views[2]);
		mPgEditUiController.startAnimation(views[4], mTopPopinAnim);
		mPgEditUiController.startAnimation(views[4], mTopPopupAnim);

	}

	/**
	 * Show second menu.
	 * 
	 * @param views
	 *            the views, the first one carries the menu bean as tag
	 */
	public void showSecondMenu(View... views) {
		// views[0] must carry a PGEditManifestBean tag. The whole array is handed on, so each
		// handler's index layout applies to it.
		PGEditManifestBean bean = (PGEditManifestBean) views[0].getTag();
		// The enum values are distinct, so at most one branch runs; an unmatched value changes
		// nothing.
		if (bean.getEnumName() == PGEditManifestEnum.firstMenu.effect) {
			doEffectBtnClick(views);
		}
		if (bean.getEnumName() == PGEditManifestEnum.firstMenu.crop) {
			doCropBtnClick(views);
		}
		if (bean.getEnumName() == PGEditManifestEnum.firstMenu.adjust) {
			doAdjustBtnClick(views);
		}
		if (bean.getEnumName() == PGEditManifestEnum.firstMenu.frame) {
			doFrameBtnClick(views);
		}
		if (bean.getEnumName() == PGEditManifestEnum.firstMenu.tiltShift) {
			doTitltShiftBtnClick(views);
		}

	}

	/**
	 * Do cancle btn click.
	 * 
	 * @param mBtnTopLeft
	 *            the top left button
	 * @param mBtnTopRight
	 *            the top right button
	 */
	public void doCancleBtnClick(Button mBtnTopLeft, Button mBtnTopRight,
			LinearLayout mLayBottomEffectChild,
			GridView mGridViewEffectClass, LinearLayout mLayTopFirstMenu,
			LinearLayout mLayBottomFirstMenu) {
		// set back and save on top, then return to the first menu
		setCurrentUIState(PG_SDK_EDIT_UI_MENU_FIRST);
		ArrayList<TextView> views = new ArrayList<TextView>();
		ArrayList<Integer> resids = new ArrayList<Integer>();
		views.add(mBtnTopLeft);
		views.add(mBtnTopRight);
		resids.add(getEditStringId(PGStringName.pg_sdk_edit_top_btn_back.name()));
		resids.add(getEditStringId(PGStringName.pg_sdk_edit_top_btn_save.name()));
		mPgEditUiController.setAllTextViewTxt(views, resids);

		mPgEditUiController.hideAllViews(mLayBottomEffectChild,
				mGridViewEffectClass);
		mPgEditUiController.showAllViews(mLayTopFirstMenu, mLayBottomFirstMenu);
	}

	/**
	 * Do use btn click.
	 * 
	 * @param mBtnTopLeft
	 *            the top left button
	 * @param mBtnTopRight
	 *            the top right button
	 */
	public void doUseBtnClick(Button mBtnTopLeft, Button mBtnTopRight,
			LinearLayout mLayBottomEffectChild,
			GridView mGridViewEffectClass, LinearLayout mLayTopFirstMenu,
			LinearLayout mLayBottomFirstMenu) {
		// Ends in the same state as doCancleBtnClick: the first menu with back and save on top.
		setCurrentUIState(PG_SDK_EDIT_UI_MENU_FIRST);
		ArrayList<TextView> views = new ArrayList<TextView>();
		ArrayList<Integer> resids = new ArrayList<Integer>();
		views.add(mBtnTopLeft);
		views.add(mBtnTopRight);
		resids.add(getEditStringId(PGStringName.pg_sdk_edit_top_btn_back.name()));
		resids.add(getEditStringId(PGStringName.pg_sdk_edit_top_btn_save.name()));
		mPgEditUiController.setAllTextViewTxt(views, resids);

		mPgEditUiController.hideAllViews(mLayBottomEffectChild,
				mGridViewEffectClass);
		mPgEditUiController.showAllViews(mLayTopFirstMenu, mLayBottomFirstMenu);
	}

	/**
	 * Do back btn click.
	 * 
	 * @param imageViewRes
	 *            the image view res
	 */
	public void doBackBtnClick(View imageViewRes) {
		((Activity) imageViewRes.getContext()).finish();
	}

	/**
	 * Do effect change bnt click.
	 * 
	 * @param mGridViewEffectClass
	 *            the effect class grid view
	 */
	public void doEffectChangeBntClick(GridView mGridViewEffectClass) {
		if (mGridViewEffectClass.getVisibility() == View.VISIBLE) {
			mPgEditUiController.hideAllViews(mGridViewEffectClass);
		} else {
			mPgEditUiController.showAllViews(mGridViewEffectClass);
		}

	}

	/**
	 * Image view on touch.
	 * 
	 * @param mImageViewEffect
	 *            the image view effect
	 * @param mImageViewOrg
	 *            the image view org
	 * @param action
	 *            the action
	 */
	public void ImageViewOnTouch(PGEditImageView mImageViewEffect,
			PGEditImageView mImageViewOrg, int action) {
		switch (action) {
		// While pressed, the original is shown and the effect is made invisible, which keeps its
		// layout space. On release the effect comes back. Any other action, including
		// ACTION_CANCEL, changes nothing.
		case MotionEvent.ACTION_DOWN:

			mPgEditUiController.showAllViews(mImageViewOrg);
			mPgEditUiController.hideViewsInvisble(mImageViewEffect);

			break;
		case MotionEvent.ACTION_UP:
			mPgEditUiController.showAllViews(mImageViewEffect);
			mPgEditUiController.hideAllViews(mImageViewOrg);
			break;
		}
	}

	/**
	 * when change first menu, set button selected to true, and set other false.
	 * 
	 * @param tagButton
	 *            the tag button
	 * @param views
	 *            the views
	 */
	void refreshFirstMenuBtnsState(View tagButton, View... views) {
		mPgEditUiController.setViewsUnSelected(views);
		mPgEditUiController.setViewSelected(tagButton);
	}

	/**
	 * Do effect class item click.
	 * 
	 * @param txt
	 *            the effect name
	 * @param views
	 *            the views
	 */
	public void doEffectClassItemClick(String txt, View... views) {

		// Marks the second menu level; doCancleBtnClick and doUseBtnClick set it back to the
		// first.
		setCurrentUIState(PG_SDK_EDIT_UI_MENU_SECOND);
		mPgEditUiController.startAnimation(views[7], mTopPopupAnim);
		doSecondItemClickUIChangeToSecond(views[1], views[2]);
		mPgEditUiController.setTextViewTxt((TextView) views[0], txt);
		// views[5] is hidden only when it is visible; views[3] and views[4] are hidden either way.
		if (views[5].getVisibility() == View.VISIBLE) {
			PGSDKLog.i("View_5.VISIBLE");
			mPgEditUiController.hideAllViews(views[3], views[4], views[5]);
		} else {
			mPgEditUiController.hideAllViews(views[3], views[4]);
		}
		mPgEditUiController.showAllViews(views[0], views[6], views[8]);
		mPgEditUiController.startAnimation(views[6], mBottomPopupAnim);
		mPgEditUiController.startAnimation(views[4], mBottomPopinAnim);
		PGSDKLog.i("effectClassItemClick");
	}

	/**
	 * Do second item click ui change to second.
	 * 
	 * @param view1
	 *            the view1
	 * @param view2
	 *            the view2
	 */
	private void doSecondItemClickUIChangeToSecond(View view1, View view2) {
		// set cancel and use on top
		if (((TextView) view1).getText().equals(
				getEditStringId(PGStringName.pg_sdk_edit_top_btn_cancle
						.name()))) {
			// nothing
		} else {
			ArrayList<TextView> views = new ArrayList<TextView>();
			ArrayList<Integer> resids = new ArrayList<Integer>();
			views.add((TextView) view1);
			views.add((TextView) view2);
			resids.add(getEditStringId(PGStringName.pg_sdk_edit_top_btn_cancle
					.name()));
			resids.add(getEditStringId(PGStringName.pg_sdk_edit_top_btn_use
					.name()));
			mPgEditUiController.setAllTextViewTxt(views, resids);

		}
	}

	/**
	 * Sets the current ui state.
	 * 
	 * @param currentState
	 *            the new current ui state
	 */
	void setCurrentUIState(int currentState) {
		mCurrentUIState = currentState;
	}

	/**
	 * Gets the current ui state.
	 * 
	 * @return the current ui state
	 */
	int getCurrentUIState() {
		return mCurrentUIState;
	}

	/**
	 * Sets the effect image view progress.
	 * 
	 * @param mImageViewEffect
	 *            the image view effect
	 * @param mImageViewOrg
	 *            the image view org
	 * @param progress
	 *            the progress
	 */
	public void setEffectImageViewProgress(PGEditImageView mImageViewEffect,
			PGEditImageView mImageViewOrg, int progress) {
		mPgEditUiController.showAllViews(mImageViewOrg);
		// Multiplying before dividing keeps precision in integer math. Progress 50 gives
		// 255*50/100 = 127 and progress 100 gives 255; dividing first would give 0 for every
		// progress below 100.
		mImageViewEffect.setAlpha(255 * progress / 100);

	}

	/**
	 * Do progress btn click.
	 * 
	 * @param views
	 *            the views
	 */
	public void doProgressBtnClick(View... views) {
		// Hides with INVISIBLE rather than GONE, so views[1] keeps its layout space.
		if (views[1].getVisibility() == View.VISIBLE) {
			mPgEditUiController.hideViewsInvisble(views[1]);
		} else {
			mPgEditUiController.showAllViews(views[1]);
		}
	}

	/**
	 * Reset adjust ui. Reset the extra alphaImageView and seekBar to default
	 * value.
	 * 
	 * @param effectImageView
	 *            the effect image view
	 * @param seekBar
	 *            the seek bar
	 */
	private void resetProgressAdjustUI(PGEditImageView effectImageView,
			SeekBar seekBar) {

		// Nothing is reset unless both are non-null. 255 and 100 match the mapping in
		// setEffectImageViewProgress, where progress 100 gives alpha 255.
		if (effectImageView != null && seekBar != null) {
			effectImageView.setAlpha(255);
			seekBar.setProgress(100);
		}
	}

	/**
	 * Do rotate horizontal.
	 * 
	 * @param mImageViewEffect
	 *            the image view effect
	 */
	public void doRotateHorizontal(PGEditImageView mImageViewEffect) {
		mImageViewEffect.rotateHorizontal(180);
		mCropMirror = !mCropMirror;
	}

	/**
	 * Do rotate vertical.
	 * 
	 * @param mImageViewEffect
	 *            the image view effect
	 */
	public void doRotateVertical(PGEditImageView mImageViewEffect) {
		mImageViewEffect.rotateVertical(-180);
		// A top-bottom flip is a left-right flip turned by 180.
		mCropMirror = !mCropMirror;
		mCropRotate = (mCropRotate + 180) % 360;
	}

	/**
	 * Do rotate right.
	 * 
	 * @param mImageViewEffect
	 *            the image view effect
	 */
	public void doRotateRight(PGEditImageView mImageViewEffect) {
		mImageViewEffect.rotateImageRight(90);
		// Once mirrored, a turn after the mirror is the opposite turn before it.
		mCropRotate = (mCropRotate + (mCropMirror ? 270 : 90)) % 360;
	}

	/**
	 * Do rotate left.
	 * 
	 * @param mImageViewEffect
	 *            the image view effect
	 */
	public void doRotateLeft(PGEditImageView mImageViewEffect) {
		mImageViewEffect.rotateImageLeft(-90);
		mCropRotate = (mCropRotate + (mCropMirror ? 90 : 270)) % 360;
	}

	/** The m edit handler. */
	private Handler mEditHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each message type has its own payload shape. Whoever builds these messages must keep
			// keys and array positions in step with the casts here.
			switch (msg.what) {
			case SHOW_EDIT_PHOTO:
				// Positions are set by showEditPhoto: 0 is the effect view, 1 the original view, 2
				// the effect bitmap and 3 the original bitmap.
				Object[] obj = (Object[]) msg.obj;
				PGEditImageView eftIv = (PGEditImageView) obj[0];
				PGEditImageView orgIv = (PGEditImageView) obj[1];
				Bitmap effectBitmap = (Bitmap) obj[2];
				Bitmap orgBitmap = (Bitmap) obj[3];
				mPgEditUiController.showEditPhoto(eftIv, orgIv, effectBitmap,
						orgBitmap);
				break;
			case SHOW_ERROR_MESSAGE:
				// arg1 is passed to Toast as a string resource id, not as text.
				Toast.makeText(mContext, msg.arg1, Toast.LENGTH_LONG).show();
				break;
			case CHANGE_UI_WITH_MAKE_PHOTO_FINISH:
				// Keys must match the ones put in makePhotoFinish; a missing key reads as null.
				Map<String, Object> makePhotoMap = (Map<String, Object>) msg.obj;
				PGEditImageView orgImageView = (PGEditImageView) makePhotoMap
						.get("orgImageView");
				PGEditImageView effectImageView = (PGEditImageView) makePhotoMap
						.get("effectImageView");
				SeekBar seekBar = (SeekBar) makePhotoMap.get("seekBar");
				View[] viewArray = (View[]) makePhotoMap.get("views");
				// Steps are read when the message is handled, not when it was sent, so they
				// reflect any step change made in between.
				changeUIWithMakePhotoFinish(orgImageView, effectImageView,
						seekBar, getSteps(), viewArray);
				break;
			case CHANGE_STEP:
				Map<String, Object> changeStepMap = (Map<String, Object>) msg.obj;
				Bitmap stepEffectBitmap = (Bitmap) changeStepMap.get("bitmap");
				// views[0] is the effect image view; views[1] and views[2] are the previous-step
				// and next-step buttons.
				View[] stepViewArray = (View[]) changeStepMap.get("views");
				mPgEditUiController.showEffectEditPhoto(
						(PGEditImageView) stepViewArray[0], stepEffectBitmap);
				refreshStep(stepViewArray[1], stepViewArray[2], getSteps());
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Gets the steps for refreshStep UI.
	 * 
	 * @return the steps
	 */
	private boolean[] getSteps() {
		// Index 0 enables the previous-step button and index 1 the next-step button, in the order
		// refreshStep reads them.
		boolean[] steps = new boolean[2];
		steps[0] = mPgEditStepModel.hasLastStep();
		steps[1] = mPgEditStepModel.hasNextStep();
		PGSDKLog.i("step left is " + steps[0] + ",step right is " + steps[1]);
		return steps;
	}

	/**
	 * Show edit photo.
	 * 
	 * @param eftImageView
	 *            the image view effect
	 * @param orgImageView
	 *            the image view org
	 * @param effectBitmap
	 *            the effect bitmap
	 * @param orgBitmap
	 *            the org bitmap
	 */
	public void showEditPhoto(PGEditImageView eftImageView,
			PGEditImageView orgImageView, Bitmap effectBitmap, Bitmap orgBitmap) {
		// The order must match the casts in the SHOW_EDIT_PHOTO case of mEditHandler.
		Object[] obj = new Object[4];
		obj[0] = eftImageView;
		obj[1] = orgImageView;
		obj[2] = effectBitmap;
		obj[3] = orgBitmap;
		mEditHandler.obtainMessage(SHOW_EDIT_PHOTO, obj).sendToTarget();
	}

	/**
	 * Send error for sd error.
	 */
	public void sendErrorForSDError() {
		mEditHandler.obtainMessage(SHOW_ERROR_MESSAGE,
				getEditStringId(PGStringName.pg_sdk_edit_sd_error.name()), 0)
				.sendToTarget();
	}

	/**
	 * Start pgedit.
	 * 
	 * @param context
	 *            the context
	 * @param photoPath
	 *            the photo path
	 */
	public static void startPGEdit(Context context, String photoPath) {
		Intent intent = new Intent(context, PGEditActivityMain.class);
		intent.putExtra(PGEditContants.SHOW_PHOTO, photoPath);
		context.startActivity(intent);
	}

	/**
	 * Start pgedit for show log.
	 * 
	 * @param context
	 *            the context
	 * @param photoPath
	 *            the photo path
	 */
	public static void startPGEditForShowLog(Context context, String photoPath) {
		Intent intent = new Intent(context, PGEditActivityMain.class);
		intent.putExtra(PGEditContants.SHOW_PHOTO, photoPath);
		// Both start methods use the same SHOW_PHOTO extra key; this one adds SHOW_LOGO set to
		// true.
		intent.putExtra(PGEditContants.SHOW_LOGO, true);
		context.startActivity(intent);
	}

}
