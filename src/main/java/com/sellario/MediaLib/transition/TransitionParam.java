package com.sellario.MediaLib.transition;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The on-screen rectangle a transition starts from, usually the thumbnail that was tapped. It is
 * passed to the next activity as the "ANIM_PARAM" extra.
 */
public class TransitionParam implements Parcelable {

    // Screen coordinates and size in pixels
    int left;
    int top;
    int width;
    int height;

    protected TransitionParam(Parcel in) {
        left = in.readInt();
        top = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TransitionParam> CREATOR = new Creator<TransitionParam>() {
        @Override
        public TransitionParam createFromParcel(Parcel in) {
            return new TransitionParam(in);
        }

        @Override
        public TransitionParam[] newArray(int size) {
            return new TransitionParam[size];
        }
    };
}
