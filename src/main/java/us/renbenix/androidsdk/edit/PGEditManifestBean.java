/*
 * A node in the edit menu tree. It holds a level, an enum name, a value string, optional string
 * and drawable resource ids, and a list of child nodes. The adapters read getStringId and
 * getDrawableId to label and draw items. A value of -1 in either id marks it as absent, which
 * hasName and hasImage check. toString describes this node and then every descendant.
 */
package us.renbenix.androidsdk.edit;

import java.util.List;

public class PGEditManifestBean {

    private int levelClass;     //菜单级别
    private Enum enumName;       //结点名称
    private String valueId;    //结点值
    /**
     * Defaults to -1, which hasName treats as no name.
     */
    private int stringId = -1;       //名称字符串id
    /**
     * Defaults to -1, which hasImage treats as no image.
     */
    private int drawableId = -1;      //图片id
    private List<PGEditManifestBean> childList; //子结点

    /**
     * Returns true unconditionally; childList is not checked and can still be null.
     */
    public boolean hasChildList() {
        return true;
    }

    /**
     * Returns true unconditionally, whether or not valueId has been set.
     */
    public boolean hasValueId() {
        return true;
    }

    public boolean hasImage() {
        if (drawableId != -1)
            return true;
        return false;
    }

    public boolean hasName() {
        if (stringId != -1)
            return true;
        return false;
    }

    public Enum getEnumName() {
        return enumName;
    }

    public void setEnumName(Enum enumName) {
        this.enumName = enumName;
    }

    public List<PGEditManifestBean> getChildList() {
        return childList;
    }

    public void setChildList(List<PGEditManifestBean> childList) {
        this.childList = childList;
    }

    public String getValueId() {
        return valueId;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

    public int getStringId() {
        return stringId;
    }

    public void setStringId(int stringId) {
        this.stringId = stringId;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getLevelClass() {
        return levelClass;
    }

    public void setLevelClass(int levelClass) {
        this.levelClass = levelClass;
    }


    @Override
    public String toString() {
        String str = "PGEditManifestBean [levelClass=" + levelClass
                + ", enumName=" + enumName + ", valueId=" + valueId
                + ", nameId=" + stringId + ", ImageId="
                + drawableId + "]";
        // Each child's text is appended directly after its parent's closing bracket, recursing
        // depth-first with no separator. A null child list leaves only this node's text.
        if (childList != null) {
            for (PGEditManifestBean emb : childList) {
                str += emb.toString();
            }
        }
        return str;
    }
}
