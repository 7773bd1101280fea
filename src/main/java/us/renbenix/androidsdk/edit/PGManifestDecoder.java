/*
 * Builds the editor's three-level menu tree from the app's manifest meta-data and reads the
 * renderer key from the same bundle. getEditManifestBeans walks first menus, then each menu's
 * effect classes, then each class's entries, and looks each name up in PGEditManifestEnum. Names
 * it doesn't know are dropped, so the tree keeps only known items, in the order the meta-data
 * lists them. Each public method reads the bundle afresh, and an app without meta-data gives an
 * empty tree or a null key.
 */
package us.renbenix.androidsdk.edit;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the edit menu tree and the renderer's licence key from the manifest's meta-data. Each
 * list is a comma-separated value: PG_SDK_EDIT_FIRST_MENU lists the first menus by anotherName, a
 * menu's anotherName lists its effect classes, and a class's anotherName lists its entries by enum
 * name.
 */
final class PGManifestDecoder {

    /** Meta-data name under which a host app declares the renderer's licence key. */
    static final String PG_SDK_EDIT_KEY = "pg_sdk_edit_key";

    /**
     * These levels are stored on each bean through setLevelClass: 1 for first menus, 2 for effect
     * classes and 3 for entries.
     */
    private static final int LEVEL_FIRST_MENU = 1;
    private static final int LEVEL_EFFECT_CLASS = 2;
    private static final int LEVEL_EFFECT_ENTRY = 3;

    private PGManifestDecoder() {
    }

    static List<PGEditManifestBean> getEditManifestBeans(Context context) {
        Bundle metaData = getMetaData(context);
        List<PGEditManifestBean> firstBeans = new ArrayList<PGEditManifestBean>();
        for (String firstName : getNames(metaData, PGEditContants.PG_SDK_EDIT_FIRST_MENU)) {
            PGEditManifestEnum.firstMenu menu = PGEditManifestEnum.firstMenu.getFirstMenuForAnotherName(firstName);
            if (menu == null) {
                continue;
            }
            PGEditManifestBean firstBean = newBean(context, LEVEL_FIRST_MENU, menu, menu.getStringId(), menu.getDrawableId());
            List<PGEditManifestBean> classBeans = new ArrayList<PGEditManifestBean>();
            for (String className : getNames(metaData, firstName)) {
                PGEditManifestEnum.secondMenuEffectClass effectClass = PGEditManifestEnum.secondMenuEffectClass.getEffectClass(className);
                if (effectClass == null) {
                    continue;
                }
                PGEditManifestBean classBean = newBean(context, LEVEL_EFFECT_CLASS, effectClass, effectClass.getStringId(), effectClass.getDrawableId());
                List<PGEditManifestBean> entryBeans = new ArrayList<PGEditManifestBean>();
                for (String entryName : getNames(metaData, className)) {
                    // getThirdChild fills the entry bean, and the bean is kept only when that call
                    // returns non-null, so an unknown entry name adds nothing. A class with no
                    // known entries is still kept, with an empty child list.
                    PGEditManifestBean entryBean = new PGEditManifestBean();
                    entryBean.setLevelClass(LEVEL_EFFECT_ENTRY);
                    if (effectClass.getThirdChild(entryName, entryBean, context) != null) {
                        entryBeans.add(entryBean);
                    }
                }
                classBean.setChildList(entryBeans);
                classBeans.add(classBean);
            }
            firstBean.setChildList(classBeans);
            firstBeans.add(firstBean);
        }
        return firstBeans;
    }

    /**
     * The licence key a host app declares; null when it declares none.
     */
    static String getKeyString(Context context) {
        Bundle metaData = getMetaData(context);
        return metaData == null ? null : metaData.getString(PG_SDK_EDIT_KEY);
    }

    private static PGEditManifestBean newBean(Context context, int level, Enum enumName, String stringName, String drawableName) {
        PGEditManifestBean bean = new PGEditManifestBean();
        bean.setLevelClass(level);
        bean.setEnumName(enumName);
        // Names resolve to ids in the app's package, and a missing string or drawable gives id 0
        // rather than an error.
        bean.setStringId(PGEditTools.getString(context, stringName));
        bean.setDrawableId(PGEditTools.getDrawable(context, drawableName));
        return bean;
    }

    private static List<String> getNames(Bundle metaData, String key) {
        List<String> names = new ArrayList<String>();
        String value = metaData == null ? null : metaData.getString(key);
        if (value != null) {
            // For example, a value of "a, ,b" gives [a, b], because pieces are trimmed and empty
            // ones dropped. A missing key or bundle gives an empty list.
            for (String name : value.split(",")) {
                if (name.trim().length() > 0) {
                    names.add(name.trim());
                }
            }
        }
        return names;
    }

    private static Bundle getMetaData(Context context) {
        try {
            // metaData is null when the application declares none, and a NameNotFoundException
            // also gives null; callers treat both as no configuration.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
