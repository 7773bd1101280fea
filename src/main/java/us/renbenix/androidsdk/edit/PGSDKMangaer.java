/*
 * Wraps a PGImageSDK built by init and sends render jobs to it: each make call creates a fresh
 * PGEditRendererMethod around the given bitmap and listener, configures it, then passes it to
 * renderAction. init must run before makeEffect, makeCrop, changeEffect or destory, since
 * mPgImageSDK stays null until then.
 */
package us.renbenix.androidsdk.edit;

import android.content.Context;
import android.graphics.Bitmap;

import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.androidsdk.PGImageSDK;
import us.renbenix.androidsdk.util.PGSDKLog;

class PGSDKMangaer {

	private Context mContext;
	private PGImageSDK mPgImageSDK ;
	public PGSDKMangaer(Context context){
		mContext = context;
	}
	
	public void init(String licensePath,PGGLSurfaceView surfaceView){
		mPgImageSDK = new PGImageSDK(mContext,licensePath, surfaceView);
	}
	
	public void destory(){
		mPgImageSDK.destroySDK();
	}
	
	public void makeEffect(String effect_type,Bitmap bitmap,PGEditRendererMethod.PGEditRendererActionListener pgERAL,String pathNameSrc,String pathNameDst){
		PGEditRendererMethod pgEditEffectMethod = new PGEditRendererMethod(mContext,bitmap, pgERAL);
		// Only when both paths are non-null is the effect written from source to destination; if
		// either is null the changePhotoForEffect branch runs instead.
		if(pathNameSrc != null && pathNameDst != null){
			pgEditEffectMethod.makePhotoForEffect(pathNameSrc,pathNameDst,effect_type);
		}else{
			pgEditEffectMethod.changePhotoForEffect(effect_type);
		}
		// Rendering is triggered only here, after the method object has been configured.
		mPgImageSDK.renderAction(pgEditEffectMethod);
	}
	
	/**
	 * Renders the photo at pathNameSrc to pathNameDst turned by rotate and then, if mirror is set,
	 * mirrored left to right, in one render.
	 */
	public void makeCrop(int rotate,boolean mirror,Bitmap bitmap,PGEditRendererMethod.PGEditRendererActionListener pgERAL,String pathNameSrc,String pathNameDst){
		PGEditRendererMethod pgEditCropMethod = new PGEditRendererMethod(mContext,bitmap, pgERAL);
		if(mirror){
			pgEditCropMethod.makePhotoForMirrorX(pathNameSrc,pathNameDst);
		}
		pgEditCropMethod.makePhotoForRotate(pathNameSrc,pathNameDst,rotate);
		mPgImageSDK.renderAction(pgEditCropMethod);
	}

	public void changeEffect(String effect_type,Bitmap bitmap,PGEditRendererMethod.PGEditRendererActionListener pgERAL){
		// Passing null paths routes makeEffect to its changePhotoForEffect branch.
		makeEffect(effect_type, bitmap, pgERAL, null, null);
	}

	/***
	 *  获取effect的全值
	 * */
	 static String getEffectValue(String effect_type,int progress) {
		// For example, effect_type "A" with progress 50 gives "A|EffectOpacity=50"; progress is
		// not range-checked.
		String value = effect_type+"|EffectOpacity="+ progress ;
		PGSDKLog.i(value);
		return value;
	}

	
}
