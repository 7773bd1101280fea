/*
 * Hosts the photo editing screen and hands every user action to a PGEditController. The controller
 * supplies the layout and view ids from resource names, renders bitmaps, and changes which menus
 * are visible. onCreate has a fixed order: create the controller, set its layout, look up and wire
 * the first-level menu, then pass the bottom menu labels and the mPGRAL callbacks to init. The
 * effect and crop second-level menus are looked up the first time their first-level item is
 * tapped. The init flags then let onClick send clicks to those menus' handlers. Rendering results
 * come back through mPGRAL and go to the controller to show or finish.
 */
package us.renbenix.androidsdk.edit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import us.renbenix.androidsdk.util.PGSDKContants;
import us.renbenix.androidsdk.util.PGSDKLog;

/**
 * 
 * 美化Activity
 */
public class PGEditActivityMain extends Activity implements
		AdapterView.OnItemClickListener, View.OnTouchListener, View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	/**
	 * Holds the application context, not the Activity; it is used to build adapters and to read
	 * label strings.
	 */
	private Context mContext;

	/**
	 * Made first in onCreate, because setContentView and every findViewById below need ids that it
	 * resolves from resource names.
	 */
	private PGEditController mPGEditController;

	private View mTopBar;
	private TextView mTxtTopTitile;
	/**
	 * Both step buttons start disabled in initFirstMenu; gotoNextStep and backLastStep receive
	 * them along with the effect view.
	 */
	private Button mBtnTopLastSetp;
	private Button mBtnTopNextSetp;
	private Button mBtnTopLeft;
	private Button mBtnTopRight;
	private LinearLayout mLayTopFirstMenu;

	/**
	 * Shows the rendered result and is the only view given this Activity as its touch listener;
	 * mImageViewOrg holds the unedited bitmap.
	 */
	private PGEditImageView mImageViewEffect;
	private PGEditImageView mImageViewOrg;

	private TextView mTxtBottomEffect;
	private TextView mTxtBottomCrop;
	private TextView mTxtBottomAdjust;
	private TextView mTxtBottomPictureFrame;
	private TextView mTxtBottomTiltShift;
	private LinearLayout mLayBottomFirstMenu;
	private PGEditHorizontalListView mListViewBottomFirstMenu;

	/**
	 * Given to the controller while a photo is being made, and listed again among the views handed
	 * over in makeFinish.
	 */
	private View mProgressLay;
	private View mProgressAdjustBar;
	private SeekBar mProgressAdjust;
	private View mProgressAdjustBtn;

	private GridView mGridViewEffectClass;
	private Button mBtnBottomEffectChange;
	private LinearLayout mLayBottomEffectChild;
	private PGEditHorizontalListView mListViewBottomEffectChild;
	// Crop
	private LinearLayout mLayBottomCropMain;
	private TextView mTxtBottomCropLRotate;
	private TextView mTxtBottomCropRRotate;
	private TextView mTxtBottomCropVRotate;
	private TextView mTxtBottomCropHRotate;

	private PGEditEffectGridAdapter mEffectGridAdapter;
	private PGEditEffectChildGridAdapter mEffectChildGridAdapter;

	/**
	 * These flags gate the handlers in onClick. The effect and crop flags stay false until those
	 * menus are first opened, so their handlers are not reached while their view fields are still
	 * null.
	 */
	private boolean mIsFirstMenuInit = false;
	private boolean mIsEffectSecondMenuInit = false;
	private boolean mIsCropSecondMenuInit = false;

	/**
	 * Passed to controller init and to every make or change call, so all rendering results come
	 * back through these two callbacks.
	 */
	private PGEditRendererMethod.PGEditRendererActionListener mPGRAL = new PGEditRendererMethod.PGEditRendererActionListener() {

		@Override
		public void changeFinish(Bitmap effectBitmap, Bitmap orgBitmap) {
			// Results that arrive after the Activity starts finishing are dropped, so views of a
			// closing screen are not updated.
			if (isFinishing()) {
				return;
			} else {
				mPGEditController.showEditPhoto(mImageViewEffect, mImageViewOrg,
						effectBitmap, orgBitmap);
			}
		}

		@Override
		public void makeFinish(Bitmap bitmap, String bigPhoto) {
			if (isFinishing()) {
				return;
			} else {
				// Fields for a second-level menu that was never opened (for example
				// mLayBottomCropMain before the first crop tap) are still null in this array.
				View[] views = { mBtnTopLeft, mBtnTopRight,
						mLayBottomEffectChild, mGridViewEffectClass,
						mLayTopFirstMenu, mLayBottomFirstMenu,
						mProgressAdjustBar, mLayBottomCropMain, mBtnTopLastSetp,
						mBtnTopNextSetp,
						mProgressLay };
				mPGEditController.makePhotoFinish(bitmap, bigPhoto, views,
						mImageViewOrg, mImageViewEffect, mProgressAdjust);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The log switch is read from the intent before anything logs; it defaults to off when the
		// extra is missing.
		PGSDKContants.isShowLog = getIntent().getBooleanExtra(PGEditContants.SHOW_LOGO, false);
		// The layout id comes from the controller, so the controller must exist before
		// setContentView.
		mPGEditController = new PGEditController(getApplicationContext());
		// 载入总布局
		setContentView(mPGEditController.getEditLayoutId());
		mContext = getApplicationContext();

		// 初始化第一层
		initFirstMenu();
		// Screen metrics are taken after the first menu is wired and before init, which also
		// receives the five bottom menu labels found by initFirstMenu.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 初始化数据
		mPGEditController.init(getIntent().getStringExtra(PGEditContants.SHOW_PHOTO), dm, mPGRAL,
				mTxtBottomEffect, mTxtBottomCrop, mTxtBottomAdjust,
				mTxtBottomPictureFrame, mTxtBottomTiltShift);

	}

	/**
	 * 载入第一层菜单
	 */
	private void initFirstMenu() {

		// Each view is found by turning an enum constant's name into an id, so the ids in the
		// layout must match these enum names exactly.
		mTxtTopTitile = (TextView) findViewById(mPGEditController
				.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_top_title
						.name()));

		mTxtBottomEffect = (TextView) findViewById(mPGEditController
				.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_txt_function_effect
						.name()));
		mTxtBottomCrop = (TextView) findViewById(mPGEditController
				.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_txt_function_crop
						.name()));
		mTxtBottomAdjust = (TextView) findViewById(mPGEditController
				.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_txt_function_adjust
						.name()));
		mTxtBottomPictureFrame = (TextView) findViewById(mPGEditController
				.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_txt_function_pictureframe
						.name()));
		mTxtBottomTiltShift = (TextView) findViewById(mPGEditController
				.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_txt_function_tiltshift
						.name()));
		mImageViewEffect = (PGEditImageView) findViewById(mPGEditController
				.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_imageview_eft
						.name()));
		mImageViewOrg = (PGEditImageView) findViewById(mPGEditController
				.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_imageview_org
						.name()));
		mBtnTopLastSetp = (Button) findViewById(mPGEditController
				.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_btn_last_step
						.name()));
		mBtnTopNextSetp = (Button) findViewById(mPGEditController
				.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_btn_next_step
						.name()));
		// Both step buttons stay disabled until the controller enables them.
		mBtnTopLastSetp.setEnabled(false);
		mBtnTopNextSetp.setEnabled(false);

		mBtnTopLeft = (Button) findViewById(mPGEditController
				.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_btn_back
						.name()));
		mBtnTopRight = (Button) findViewById(mPGEditController
				.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_btn_save
						.name()));
		mProgressLay = findViewById(mPGEditController
				.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_progress_layer
						.name()));

		mTopBar = findViewById(mPGEditController
				.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_topbar
						.name()));

		mLayBottomFirstMenu = (LinearLayout) findViewById(mPGEditController
				.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_lay_bottom_first
						.name()));
		mLayTopFirstMenu = (LinearLayout) findViewById(mPGEditController
				.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_lay_top_first
						.name()));

		mListViewBottomFirstMenu = (PGEditHorizontalListView) findViewById(mPGEditController
				.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_gridview_first_menu
						.name()));
		// setFirstMenuListner sets this flag again; the first-level handlers in onClick depend on
		// it.
		mIsFirstMenuInit = true;
		setFirstMenuListner();
	}

	/**
	 * 初始化一些二级菜单
	 * @param v 控件
	 */
	private void initSecondMenu(View v) {
		// Only the effect and crop items have lazily loaded menus; adjust, frame and tilt shift
		// never come through here.
		if (v.getId() == mTxtBottomEffect.getId()) {
			initEffectSecondMenu();
		}

		if (v.getId() == mTxtBottomCrop.getId()) {
			initCropSecondMenu();
		}
	}

	/**
	 * 载入二级菜单 -》 裁剪
	 */
	private void initCropSecondMenu() {
		// The null check makes the lookups run only once. The listeners below are set again on
		// every open, which just replaces the same listener.
		if (mLayBottomCropMain == null) {
			mLayBottomCropMain = (LinearLayout) findViewById(mPGEditController
					.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_lay_bottom_crop
							.name()));

			mTxtBottomCropHRotate = (TextView) findViewById(mPGEditController
					.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_crop_rotate_horizontal
							.name()));
			mTxtBottomCropVRotate = (TextView) findViewById(mPGEditController
					.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_crop_rotate_vertical
							.name()));
			mTxtBottomCropLRotate = (TextView) findViewById(mPGEditController
					.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_crop_rotate_left
							.name()));
			mTxtBottomCropRRotate = (TextView) findViewById(mPGEditController
					.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_crop_rotate_right
							.name()));
			// From now on onClick sends every click through doCropSecondMenuBtnClick.
			mIsCropSecondMenuInit = true;
		}
		initCropSecondMenuListener();
	}

	/**
	 * 初始化二级菜单 -》 裁剪的列表的事件监听
	 */
	private void initCropSecondMenuListener() {
		mTxtBottomCropHRotate.setOnClickListener(this);
		mTxtBottomCropVRotate.setOnClickListener(this);
		mTxtBottomCropLRotate.setOnClickListener(this);
		mTxtBottomCropRRotate.setOnClickListener(this);
	}

	/**
	 * 初始化二级菜单 -》 特效
	 */
	private void initEffectSecondMenu() {
		// Runs only on the first effect tap; after it, only the listener wiring below repeats.
		if (mBtnBottomEffectChange == null) {
			PGSDKLog.i("isEffectSecondMenuInit");
			// 载入效果.
			mBtnBottomEffectChange = (Button) findViewById(mPGEditController
					.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_btn_effect_selected
							.name()));
			mLayBottomEffectChild = (LinearLayout) findViewById(mPGEditController
					.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_lay_child_effect
							.name()));
			mProgressAdjustBar = findViewById(mPGEditController
					.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_adjust_bar
							.name()));
			mProgressAdjust = (SeekBar) findViewById(mPGEditController
					.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_adjust_progress
							.name()));
			mProgressAdjustBtn = findViewById(mPGEditController
					.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_ajust_btn
							.name()));

			mGridViewEffectClass = (GridView) findViewById(mPGEditController
					.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_gridview_effect_class
							.name()));
			mListViewBottomEffectChild = (PGEditHorizontalListView) findViewById(mPGEditController
					.getEditViewId(PGResNameEnum.PGViewName.pg_sdk_edit_gridview_effect_child
							.name()));

			// The grid is filled with the list the controller builds for the effect item.
			mEffectGridAdapter = new PGEditEffectGridAdapter(mContext,
					mPGEditController.initSecondMenu(mTxtBottomEffect));

			mGridViewEffectClass.setAdapter(mEffectGridAdapter);
			mGridViewEffectClass.setOnItemClickListener(this);
			mGridViewEffectClass.setNumColumns(3);
			// Also lets onClick compare clicks against mBtnBottomEffectChange, which is non-null
			// from here on.
			mIsEffectSecondMenuInit = true;
		}
		// 初始化特效里层
		if (mBtnBottomEffectChange != null) {
			mBtnBottomEffectChange.setOnClickListener(this);
			mProgressAdjust.setOnSeekBarChangeListener(this);
			mProgressAdjustBtn.setOnClickListener(this);
		}
	}

	/**
	 * 设置第一级菜单的监听事件
	 */
	private void setFirstMenuListner() {
		mTxtBottomEffect.setOnClickListener(this);
		mTxtBottomCrop.setOnClickListener(this);
		mTxtBottomAdjust.setOnClickListener(this);
		mTxtBottomPictureFrame.setOnClickListener(this);
		mTxtBottomTiltShift.setOnClickListener(this);
		mBtnTopLastSetp.setOnClickListener(this);
		mBtnTopNextSetp.setOnClickListener(this);

		mBtnTopLeft.setOnClickListener(this);
		mBtnTopRight.setOnClickListener(this);

		mImageViewEffect.setOnTouchListener(this);

		mIsFirstMenuInit = true;
	}

	/**
	 * Each handler compares view ids itself, so one click is offered to every enabled handler in
	 * turn: the top bar buttons, the first menu, the effect switch, the crop buttons, the
	 * first-menu state refresh, and the slider button.
	 */
	@Override
	public void onClick(View v) {
		doCommonMenuBtnClick(v);

		if (mIsFirstMenuInit) {
			doFirstMenuBtnClick(v);
		}

		if (mIsEffectSecondMenuInit) {
			if (v.getId() == mBtnBottomEffectChange.getId()) {
				doEffectChangeBntClick(v);
			}
		}

		if (mIsCropSecondMenuInit) {
			doCropSecondMenuBtnClick(v);
		}
		// Runs for every click, including clicks on second-level buttons; the controller decides
		// from the clicked view what to change.
		mPGEditController
				.refreshFirstMenuBtnsState(v, mTxtBottomEffect,
						mTxtBottomCrop, mTxtBottomAdjust,
						mTxtBottomPictureFrame, mTxtBottomTiltShift);
		// The slider button exists only after the effect menu has been loaded.
		if (mProgressAdjustBtn != null) {
			if (v.getId() == mProgressAdjustBtn.getId()) {
				mPGEditController.doProgressBtnClick(v, mProgressAdjust);
			}
		}
	}

	/**
	 * 通用的事件处理
	 * @param v 控件View
	 */
	private void doCommonMenuBtnClick(View v) {
		// The left button's label decides its role. With the cancel label, a second-level menu is
		// open and tapping restores the first menu; with any other label it acts as back.
		if (v.getId() == mBtnTopLeft.getId()) {
			if (TextUtils.equals(mBtnTopLeft.getText(), mContext
					.getText(mPGEditController
							.getEditStringId(PGResNameEnum.PGStringName.pg_sdk_edit_top_btn_cancle
									.name())))) {
				doCancleBtnClick(v);
			} else {
				doBackBtnClick(v);
			}
		}

		// With the use label, the right button applies the turns and flips tapped while the crop
		// bar shows, and otherwise the effect, using the current effect bitmap and slider value.
		// Otherwise it saves. The effect path reads mProgressAdjust, which only
		// initEffectSecondMenu sets.
		if (v.getId() == mBtnTopRight.getId()) {
			if (TextUtils.equals(mBtnTopRight.getText(), mContext
					.getText(mPGEditController
							.getEditStringId(PGResNameEnum.PGStringName.pg_sdk_edit_top_btn_use
									.name())))) {
				if (mLayBottomCropMain != null
						&& mLayBottomCropMain.getVisibility() == View.VISIBLE) {
					mPGEditController.makeEditPhotoForCrop(mPGRAL,
							mImageViewEffect, mProgressLay);
				} else {
					mPGEditController.makeEditPhotoForEffect(mPGRAL,
							mImageViewEffect.getBitmap(), mProgressLay,
							mProgressAdjust.getProgress());
				}

			} else {
				// Any label other than use means the first-level screen is showing, so the right
				// button saves.
				doSaveBtnClick(v);
			}
		}
	}

	/**
	 * 处理二级菜单 -》 裁剪 事件
	 * @param v View控件
	 */
	private void doCropSecondMenuBtnClick(View v) {
		// Each of the four crop buttons hands the effect view to its own rotate or flip call on
		// the controller.
		if (v.getId() == mTxtBottomCropHRotate.getId()) {
			mPGEditController.doRotateHorizontal(mImageViewEffect);
		}

		if (v.getId() == mTxtBottomCropVRotate.getId()) {
			mPGEditController.doRotateVertical(mImageViewEffect);
		}

		if (v.getId() == mTxtBottomCropRRotate.getId()) {
			mPGEditController.doRotateRight(mImageViewEffect);
		}

		if (v.getId() == mTxtBottomCropLRotate.getId()) {
			mPGEditController.doRotateLeft(mImageViewEffect);
		}
	}

	/**
	 * 处理第一级菜单逻辑
	 * @param v View控件
	 */
	private void doFirstMenuBtnClick(View v) {
		if (v.getId() == mTxtBottomEffect.getId()) {
			doEffectBtnClick(v);
		}
		if (v.getId() == mTxtBottomCrop.getId()) {
			PGSDKLog.i("function_crop");
			doCropBtnClick(v);
			// Logs the tapped label's position in its parent.
			PGSDKLog.i("Y : " + v.getY() + " X : " + v.getX());
		}
		if (v.getId() == mTxtBottomAdjust.getId()) {
			PGSDKLog.i("function_adjust");
			doAdjustBtnClick(v);
		}
		if (v.getId() == mTxtBottomPictureFrame.getId()) {
			PGSDKLog.i("function_pictureframe");
			doPictureFrameBtnClick(v);
		}
		if (v.getId() == mTxtBottomTiltShift.getId()) {
			PGSDKLog.i("function_tiltshift");
			doTitltShiftBtnClick(v);
		}
		if (v.getId() == mBtnTopLastSetp.getId()) {
			doLastStepClick(v);
		}
		if (v.getId() == mBtnTopNextSetp.getId()) {
			doNextStep(v);
		}

	}

	/**
	 * 下一步事件处理
	 * @param v 控件
	 */
	private void doNextStep(View v) {
		// The controller gets the image plus both step buttons, so it can update the picture and
		// the buttons' enabled state together.
		View[] views = { mImageViewEffect, mBtnTopLastSetp, mBtnTopNextSetp };
		mPGEditController.gotoNextStep(views);
	}

	/**
	 * 上一步事件处理
	 * @param v 控件
	 */
	private void doLastStepClick(View v) {
		// Same view set as doNextStep, used for undo.
		View[] views = { mImageViewEffect, mBtnTopLastSetp, mBtnTopNextSetp };
		mPGEditController.backLastStep(views);
	}

	/**
	 *	Effect界面 切换效果事件处理
	 * @param v 控件
	 */
	private void doEffectChangeBntClick(View v) {
		mPGEditController.doEffectChangeBntClick(mGridViewEffectClass);
	}

	/**
	 * 处理 保存事件
	 * @param v 控件
	 */
	private void doSaveBtnClick(View v) {
		// Save EventHandler
		HashMap<String, View> viewsMap = new HashMap<String, View>();
		// The map is keyed by the view id written as a decimal string and holds only the tapped
		// button.
		viewsMap.put(String.valueOf(v.getId()), v);
		mPGEditController.doSaveBtnClick(v, viewsMap);
	}

	/**
	 *	处理 应用事件
	 * @param v 控件
	 */
	private void doUseBtnClick(View v) {
		// 应用效果
		View[] views = { mBtnTopLeft, mBtnTopRight, mLayBottomEffectChild,
				mGridViewEffectClass, mLayTopFirstMenu, mLayBottomFirstMenu,
				mProgressAdjustBar, mLayBottomCropMain };
		// Uses the same view set and call as doCancleBtnClick, returning to the first menu.
		mPGEditController.doBackFirstMenu(views, mImageViewOrg,
				mImageViewEffect, mProgressAdjust);

	}

	/**
	 * 处理 返回事件
	 * @param v 控件
	 */
	private void doBackBtnClick(View v) {
		mPGEditController.doBackBtnClick(v);
	}

	/**
	 * 处理 取消事件
	 * @param v 控件
	 */
	private void doCancleBtnClick(View v) {
		// 取消子效果
		View[] views = { mBtnTopLeft, mBtnTopRight, mLayBottomEffectChild,
				mGridViewEffectClass, mLayTopFirstMenu, mLayBottomFirstMenu,
				mProgressAdjustBar, mLayBottomCropMain };
		// The controller receives the menu views to switch back, both image views, and the slider.
		mPGEditController.doBackFirstMenu(views, mImageViewOrg,
				mImageViewEffect, mProgressAdjust);

	}

	/**
	 * 处理 移轴事件
	 * @param v 控件
	 */
	private void doTitltShiftBtnClick(View v) {
		// 移轴
		mPGEditController.showSecondMenu(v, mLayTopFirstMenu, mTxtTopTitile,
				mGridViewEffectClass, mTopBar);
	}

	/**
	 * 处理 边框事件
	 * @param v 控件
	 */
	private void doPictureFrameBtnClick(View v) {
		// 边框
		mPGEditController.showSecondMenu(v, mLayTopFirstMenu, mTxtTopTitile,
				mGridViewEffectClass, mTopBar);
	}

	/**
	 * 处理 调整事件
	 * @param v 控件
	 */
	private void doAdjustBtnClick(View v) {
		// Adjust, frame and tilt shift all use this five-argument showSecondMenu; crop and effect
		// use other overloads.
		mPGEditController.showSecondMenu(v, mLayTopFirstMenu, mTxtTopTitile,
				mGridViewEffectClass, mTopBar);
	}

	/**
	 * 处理 裁剪事件
	 * @param v 控件
	 */
	private void doCropBtnClick(View v) {
		// 裁剪
		// 初始化二级菜单
		initSecondMenu(v);
		// initSecondMenu runs first, so mLayBottomCropMain is already found when it is passed
		// here.
		mPGEditController.showSecondMenu(v, mLayTopFirstMenu, mTxtTopTitile,
				mGridViewEffectClass, mTopBar, mLayBottomFirstMenu,
				mLayBottomCropMain, mBtnTopLeft, mBtnTopRight, mImageViewOrg);

	}

	/**
	 * 处理 效果事件
	 * @param v 控件
	 */
	private void doEffectBtnClick(View v) {
		// 效果
		PGSDKLog.i("function_effect");
		// 初始化二级菜单
		initSecondMenu(v);

		// initSecondMenu runs first, so mGridViewEffectClass is non-null here.
		mPGEditController.showSecondMenu(v, mGridViewEffectClass,
				mLayTopFirstMenu, mTxtTopTitile);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Grid items are PGEditManifestBean entries. Their child list fills the child bar, the
		// grid remembers the position, the child bar jumps to its first entry, and then the screen
		// switches to the child view.
		PGEditManifestBean info = (PGEditManifestBean) parent
				.getItemAtPosition(position);

		changeEffect(info);
		mEffectGridAdapter.setSeclection(position);
		mListViewBottomEffectChild.setSelection(0);

		updateSelectUIState(info);
	}

	/**
	 * The controller pauses along with the Activity.
	 */
	protected void onPause() {
		super.onPause();
		mPGEditController.onPause();
	}

	protected void onResume() {
		super.onResume();
		// The controller is resumed with a null argument.
		mPGEditController.onResume(null);
	}

	private void updateSelectUIState(PGEditManifestBean info) {
		// The top title becomes the localized string for the chosen effect class.
		mPGEditController.doEffectClassItemClick(
				mContext.getString(info.getStringId()), mTxtTopTitile,
				mBtnTopLeft, mBtnTopRight, mGridViewEffectClass,
				mLayBottomFirstMenu, mLayTopFirstMenu, mLayBottomEffectChild,
				mTopBar, mProgressAdjustBar);
	}

	private void changeEffect(PGEditManifestBean effectInfo) {

		List<PGEditManifestBean> effectChildList = effectInfo.getChildList();
		// A null or empty child list returns early and leaves the previous child adapter and
		// listener in place.
		if (effectChildList != null && effectChildList.size() > 0)
			setEffectChrildGridData(effectChildList);

	}

	public void setEffectChrildGridData(
			final List<PGEditManifestBean> effectList) {
		// The children are copied and then reversed, so the caller's list is left unchanged. For
		// example, [a, b, c] is shown as c, b, a, and position 0 selects c. The listener indexes
		// tempList, so positions match the shown order.
		final List<PGEditManifestBean> tempList = new ArrayList<PGEditManifestBean>();
		if (mListViewBottomEffectChild != null && effectList != null
				&& effectList.size() > 0) {
			final int effectSize = tempList.size();
			for (PGEditManifestBean info : effectList) {
				tempList.add(info);
			}

			Collections.reverse(tempList);

			mEffectChildGridAdapter = new PGEditEffectChildGridAdapter(mContext,
					tempList);
			mListViewBottomEffectChild.setAdapter(mEffectChildGridAdapter);

			// Reacts to selection changes rather than clicks, so choosing the item that is already
			// selected does not render again.
			mListViewBottomEffectChild
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							PGSDKLog.i("点中：" + position);
							PGEditManifestBean curEffectInfo = tempList
									.get(position);

							PGSDKLog.i("选择特效:" + position
									+ "|"
									+ curEffectInfo.getEnumName().name()
									+ "|"
									+ curEffectInfo.getValueId());

							// Renders from the original view's bitmap, not the effect view's,
							// using a parameter string such as "Effect=" followed by the entry's
							// value id.
							mPGEditController.changeEditPhotoForEffect(mPGRAL,
									mImageViewOrg.getBitmap(),
									("Effect="+ curEffectInfo.getValueId()));

							// Marks the chosen entry in the child adapter.
							mEffectChildGridAdapter.setSelectEffect(position);

							if (effectSize > 0) {
								mListViewBottomEffectChild
										.setSelection(position);
							}

						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}

					});

		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// Lets the controller release its resources after the Activity is destroyed.
		mPGEditController.finish();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (mBtnTopLeft.getId() == v.getId()) {
				
			}
			break;

		case MotionEvent.ACTION_UP:
			if (mBtnTopLeft.getId() == v.getId()) {
				
			}

			break;
		default:
			break;
		}

		// Touches on the effect view go to the controller with both image views and the action
		// code.
		if (mImageViewEffect.getId() == v.getId()) {
			mPGEditController.ImageViewOnTouch(mImageViewEffect, mImageViewOrg,
					event.getAction());
		}

		// Returning true claims the gesture at ACTION_DOWN, so the view also receives the MOVE and
		// UP events that follow.
		return true;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// Only drags by the user re-render; calls to setProgress from code leave the image
		// unchanged.
		if (fromUser) {
			mPGEditController.setEffectImageViewProgress(mImageViewEffect,
					mImageViewOrg, progress);
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
