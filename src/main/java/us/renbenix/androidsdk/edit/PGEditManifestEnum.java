/*
 * Maps configuration names for the photo editor's menus to resource names and renderer effect
 * values, using nested enums that form a three-level tree. firstMenu holds the top-level functions
 * and secondMenuEffectClass holds the effect groups. Three of the group constants override
 * getThirdChild to search a child enum (enhance, oldPhotoBackTo1839 or bw) by constant name, then
 * copy the match's resolved drawable, string and value into a PGEditManifestBean. Each enum has a
 * static lookup that walks values() in declaration order and returns the first constant whose
 * another-name equals the argument, or null.
 */
package us.renbenix.androidsdk.edit;

import android.content.Context;

/**
 * Holder only; its enums are package-private, so only code in the same package can use the
 * lookups.
 */
public class PGEditManifestEnum {
    /**
     * Top-level edit functions; each constant carries a lookup key plus a drawable name and a
     * string name, kept as plain strings rather than resource ids.
     */
    enum firstMenu {
        effect("pg_sdk_edit_effect_class", "pg_sdk_edit_functionbtn_effect", "pg_sdk_edit_function_effect"),
        crop("pg_sdk_edit_crop_class", "pg_sdk_edit_functionbtn_crop", "pg_sdk_edit_function_crop"),
        adjust("pg_sdk_edit_adjust_class", "pg_sdk_edit_functionbtn_adjust", "pg_sdk_edit_function_adjust"),
        frame("pg_sdk_edit_frame_class", "pg_sdk_edit_function_pictureframe", "pg_sdk_edit_function_frame"),
        tiltShift("pg_sdk_edit_tilteshift_class", "pg_sdk_edit_function_tiltshift", "pg_sdk_edit_function_tiltshift");
        private String mAnotherName;
        private String mDrawableId;
        private String mStringId;

        firstMenu(String anotherName, String drawableId, String stringId) {
            mAnotherName = anotherName;
            mDrawableId = drawableId;
            mStringId = stringId;
        }

        /**
         * Linear search over the five constants. A null or unknown name returns null, since equals
         * on a stored key never matches null; for example "pg_sdk_edit_crop_class" returns crop.
         */
        @SuppressWarnings("unused")
        public static firstMenu getFirstMenuForAnotherName(String firstName) {
            for (firstMenu fm : firstMenu.values()) {
                if (fm.getAnotherName().equals(firstName)) {
                    return fm;
                }
            }
            return null;
        }

        public String getAnotherName() {
            return mAnotherName;
        }

        public String getDrawableId() {
            return mDrawableId;
        }

        public String getStringId() {
            return mStringId;
        }
    }

    /**
     * Effect groups under the effect menu. Lookup is by the first constructor argument, and the
     * third argument, a class-name key, is stored as the string name.
     */
    enum secondMenuEffectClass {
        /**
         * Like oldPhotoBackTo1839 and bw below, this override matches thirdName against the child
         * constant's name(), not its another-name. It fills the bean from the first match and
         * returns that constant; with no match the bean is left unchanged and null comes back.
         */
        enhance("pg_sdk_edit_effect_enhance", "pg_sdk_edit_eft_ic_enhance", "ei_enhance_class_name") {
            @Override
            public Enum getThirdChild(String thirdName, PGEditManifestBean emfb, Context context) {
                for (enhance enh : PGEditManifestEnum.enhance.values()) {
                    if (enh.name().equals(thirdName)) {
                        emfb.setEnumName(enh);
                        // The stored names go through PGEditTools with the context, so the bean
                        // gets whatever those helpers produce for each name; the value string is
                        // copied as it is.
                        emfb.setDrawableId(PGEditTools.getDrawable(context, enh.getDrawableId()));
                        emfb.setStringId(PGEditTools.getString(context, enh.getStringId()));
                        emfb.setValueId(enh.getValue());
                        return enh;
                    }
                }
                return null;
            }
        },
        /**
         * These groups carry empty strings for all three names, so getEffectClass("") returns
         * magicSkin, the first of them, and they inherit the default getThirdChild.
         */
        magicSkin("", "", ""),
        lomo("", "", ""),
        lightColor("", "", ""),
        hdr("", "", ""),
        retro("", "", ""),
        sketch("", "", ""),
        colorful("", "", ""),
        dreamlike("", "", ""),
        /**
         * Here name() differs from the another-name: thirdName must be "backTo1839", while
         * "dream1839" only matches through oldPhotoBackTo1839.getEffectClass.
         */
        oldPhotoBackTo1839("pg_sdk_edit_effect_oldPhotoBackTo1839", "pg_sdk_edit_eft_ic_1839", "ei_back_to_1839_class_name") {
            @Override
            public Enum getThirdChild(String thirdName, PGEditManifestBean emfb, Context context) {
                for (oldPhotoBackTo1839 backTo1839 : PGEditManifestEnum.oldPhotoBackTo1839.values()) {
                    if (backTo1839.name().equals(thirdName)) {
                        emfb.setEnumName(backTo1839);
                        emfb.setDrawableId(PGEditTools.getDrawable(context, backTo1839.getDrawableId()));
                        emfb.setStringId(PGEditTools.getString(context, backTo1839.getStringId()));
                        emfb.setValueId(backTo1839.getValue());
                        return backTo1839;
                    }
                }
                return null;
            }
        },
        funny("", "", ""),
        magicColor("", "", ""),
        bw("pg_sdk_edit_effect_bw", "pg_sdk_edit_eft_ic_bw", "ei_bw_class_name") {
            @Override
            public Enum getThirdChild(String thirdName, PGEditManifestBean emfb, Context context) {
                for (bw bw : PGEditManifestEnum.bw.values()) {
                    if (bw.name().equals(thirdName)) {
                        emfb.setEnumName(bw);
                        emfb.setDrawableId(PGEditTools.getDrawable(context, bw.getDrawableId()));
                        emfb.setStringId(PGEditTools.getString(context, bw.getStringId()));
                        emfb.setValueId(bw.getValue());
                        return bw;
                    }
                }
                return null;
            }
        };

        /**
         * Set once in the constructor and only read afterwards.
         */
        private String mAnotherName;
        private String mDrawableId;
        private String mStringId;

        secondMenuEffectClass(String anotherName, String drawableId, String stringId) {
            mAnotherName = anotherName;
            mDrawableId = drawableId;
            mStringId = stringId;
        }

        /**
         * Returns the first constant whose first constructor argument equals effectName, so
         * "pg_sdk_edit_effect_bw" gives bw; null matches nothing and yields null.
         */
        public static secondMenuEffectClass getEffectClass(String effectName) {
            for (secondMenuEffectClass ec : secondMenuEffectClass.values()) {
                if (ec.getAnotherName().equals(effectName)) {
                    return ec;
                }
            }
            return null;
        }

        public String getAnotherName() {
            return mAnotherName;
        }

        /**
         * Default for groups without child effects: writes a line to standard output, leaves the
         * bean untouched and returns null.
         */
        public Enum getThirdChild(String thirdName, PGEditManifestBean emfb, Context context) {
            System.out.println("getthirdchild");
            return null;
        }

        public String getDrawableId() {
            return mDrawableId;
        }

        public String getStringId() {
            return mStringId;
        }

    }

    /**
     * 增强
     */
    enum enhance {
        /**
         * Each child constant carries a lookup name, a drawable name, a string name and a value
         * string that is passed through the bean's value field.
         */
        Cold("Cold", "pg_sdk_edit_enhance_ku", "enhance_ku", "C360_Enhance_Cool"),
        Balance("Balance", "pg_sdk_edit_enhance_ping_heng", "enhance_ping_heng", "C360_Enhance_Balance");

        private String mAnotherName;
        private String mDrawableId;
        private String mStringId;
        private String mValue;

        enhance(String anotherName, String drawableId, String stringId, String value) {
            mAnotherName = anotherName;
            mDrawableId = drawableId;
            mStringId = stringId;
            mValue = value;
        }

        /**
         * Same first-match search as the group lookup, but over the another-name, so "Balance"
         * returns Balance.
         */
        public static enhance getEffectClass(String effectName) {
            for (enhance ec : enhance.values()) {
                if (ec.getAnotherName().equals(effectName)) {
                    return ec;
                }
            }
            return null;
        }

        public String getAnotherName() {
            return mAnotherName;
        }

        /**
         * Takes no Context and is not called by the group overrides shown; it prints a line and
         * returns null.
         */
        public Enum getThirdChild(String thirdName, PGEditManifestBean emfb) {
            System.out.println("getthirdchild");
            return null;
        }

        public String getDrawableId() {
            return mDrawableId;
        }

        public String getStringId() {
            return mStringId;
        }

        /**
         * The effect value, such as "C360_Enhance_Cool" for Cold;
         * secondMenuEffectClass.getThirdChild puts this into the bean.
         */
        public String getValue() {
            return mValue;
        }
    }

    /**
     * 黑白
     */
    enum bw {
        /**
         * Black-and-white variants, laid out like enhance; a bean filled for "Art" gets the value
         * "C360_BW_Art".
         */
        Normal("Normal", "pg_sdk_edit_bw_biao_zhun", "bw_biao_zhun", "C360_BW_Normal"),
        Art("Art", "pg_sdk_edit_bw_dan_cai", "bw_dan_cai", "C360_BW_Art");

        private String mAnotherName;
        private String mDrawableId;
        private String mStringId;
        private String mValue;

        bw(String anotherName, String drawableId, String stringId, String value) {
            mAnotherName = anotherName;
            mDrawableId = drawableId;
            mStringId = stringId;
            mValue = value;
        }

        /**
         * Another-name search; "Normal" and "Art" are the only keys that match.
         */
        public static bw getEffectClass(String effectName) {
            for (bw ec : bw.values()) {
                if (ec.getAnotherName().equals(effectName)) {
                    return ec;
                }
            }
            return null;
        }

        public String getAnotherName() {
            return mAnotherName;
        }

        /**
         * Same as the enhance version: it prints a line, returns null and never reads its
         * arguments.
         */
        public Enum getThirdChild(String thirdName, PGEditManifestBean emfb) {
            System.out.println("getthirdchild");
            return null;
        }

        public String getDrawableId() {
            return mDrawableId;
        }

        public String getStringId() {
            return mStringId;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * 老照片
     */
    enum oldPhotoBackTo1839 {
        /**
         * Single constant; its drawable and string names repeat those of the oldPhotoBackTo1839
         * group in secondMenuEffectClass.
         */
        backTo1839("dream1839", "pg_sdk_edit_eft_ic_1839", "ei_back_to_1839_class_name", "C360_Old_BackTo1839");

        private String mAnotherName;
        private String mDrawableId;
        private String mStringId;
        private String mValue;

        oldPhotoBackTo1839(String anotherName, String drawableId, String stringId, String value) {
            mAnotherName = anotherName;
            mDrawableId = drawableId;
            mStringId = stringId;
            mValue = value;
        }

        /**
         * With one constant the loop checks only "dream1839"; any other name gives null.
         */
        public static oldPhotoBackTo1839 getEffectClass(String effectName) {
            for (oldPhotoBackTo1839 ec : oldPhotoBackTo1839.values()) {
                if (ec.getAnotherName().equals(effectName)) {
                    return ec;
                }
            }
            return null;
        }

        public String getAnotherName() {
            return mAnotherName;
        }

        public String getDrawableId() {
            return mDrawableId;
        }

        public String getStringId() {
            return mStringId;
        }

        public String getValue() {
            return mValue;
        }
    }
}
