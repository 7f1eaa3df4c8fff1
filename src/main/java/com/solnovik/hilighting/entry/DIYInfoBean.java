/*
 * Stores a user-defined lighting item, made up of these groups: identifiers (an optional index, id
 * and parentId), a name and icon, light and speed levels, a style triple and a model triple (each
 * a number, name and code), and a color array. As an AnimItem it gives its name as the title, its
 * icon, and the fixed item type 5. setStyleInfo and setModelInfo set the style and model fields in
 * groups, and isModelValid checks that the model group is fully filled. Everything travels through
 * a Parcel in one fixed order.
 */
package com.solnovik.hilighting.entry;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import anim.AnimItem;

public class DIYInfoBean
        implements Parcelable, AnimItem {

    public static final Parcelable.Creator<DIYInfoBean> CREATOR = new Parcelable.Creator<DIYInfoBean>() {
        @Override
        public DIYInfoBean createFromParcel(Parcel in) {
            return new DIYInfoBean(in);
        }

        @Override
        public DIYInfoBean[] newArray(int size) {
            return new DIYInfoBean[size];
        }
    };
    private Long index;
    private long id;
    /**
     * Stays 0 unless the full constructor, the parcel or setParentId sets it.
     */
    private long parentId;

    private String name;
    private String icon;
    private int light;
    private int speed;
    private int style;
    private String styleName;
    private String styleCode;
    private int model;
    private String modelName;
    private String modelCode;
    private int[] colors;

    public DIYInfoBean() {
    }

    /**
     * Changes only the code; the style number and name keep their earlier values.
     */
    public void setStyleCode(String styleCode) {
        this.styleCode = styleCode;
    }

    /**
     * Sets the three style fields together so they describe the same style.
     */
    public void setStyleInfo(int style, String styleName, String styleCode) {
        this.style = style;
        this.styleName = styleName;
        this.styleCode = styleCode;
    }

    @Override
    public String getItemIcon() {
        return icon;
    }

    public int[] getColors() {
        return colors;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public Long getIndex() {
        return index;
    }

    public int getLight() {
        return light;
    }

    @Override
    public String getTitle() {
        return name;
    }

    public int getModel() {
        return model;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getModelName() {
        return modelName;
    }

    public String getName() {
        return name;
    }

    public long getParentId() {
        return parentId;
    }

    public int getSpeed() {
        return speed;
    }

    public int getStyle() {
        return style;
    }

    public String getStyleCode() {
        return styleCode;
    }

    public String getStyleName() {
        return styleName;
    }

    /**
     * Needs all three parts. A model of 0, or a null or empty name or code, makes it false.
     * Example: model 3 with an empty code gives false.
     */
    public boolean isModelValid() {
        return model != 0 && !TextUtils.isEmpty(modelName) && !TextUtils.isEmpty(modelCode);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndex(Long index) {
        this.index = index;
    }

    public void setLight(int light) {
        this.light = light;
    }

    /**
     * Fills the group that isModelValid checks; passing 0 or an empty string for any part makes
     * that check fail.
     */
    public void setModelInfo(int model, String modelName, String modelCode) {
        this.model = model;
        this.modelName = modelName;
        this.modelCode = modelCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public DIYInfoBean(Long index, long id, long parentId, String name, String icon, int light,
                       int speed, int style, String styleName, String styleCode,
                       int model, String modelName, String modelCode,
                       int[] colors) {
        this.index = index;
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.icon = icon;
        this.light = light;
        this.speed = speed;
        this.style = style;
        this.styleName = styleName;
        this.styleCode = styleCode;
        this.model = model;
        this.modelName = modelName;
        this.modelCode = modelCode;
        this.colors = colors;
    }

    /**
     * Mirrors writeToParcel field by field. A string written as null is read back as null.
     */
    public DIYInfoBean(Parcel in) {
        if (in.readByte() == 0) {
            index = null;
        } else {
            index = in.readLong();
        }
        id = in.readLong();
        parentId = in.readLong();
        name = in.readString();
        icon = in.readString();
        light = in.readInt();
        speed = in.readInt();
        style = in.readInt();
        styleName = in.readString();
        styleCode = in.readString();
        model = in.readInt();
        modelName = in.readString();
        modelCode = in.readString();
        colors = in.createIntArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (index == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(index);
        }
        dest.writeLong(id);
        dest.writeLong(parentId);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeInt(light);
        dest.writeInt(speed);
        dest.writeInt(style);
        dest.writeString(styleName);
        dest.writeString(styleCode);
        dest.writeInt(model);
        dest.writeString(modelName);
        dest.writeString(modelCode);
        dest.writeIntArray(colors);
    }

    /**
     * Fixed at 5 for every instance, unlike SceneAnimBean's constant 0 and SceneTitleBean's stored
     * type.
     */
    @Override
    public int getItemType() {
        return 5;
    }
}
