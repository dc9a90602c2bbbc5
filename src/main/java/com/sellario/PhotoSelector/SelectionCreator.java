package com.sellario.PhotoSelector;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.sellario.PhotoSelector.engine.ImageEngine;

import java.util.Set;

/**
 * Fluent options of one PhotoSelector request, ending in forResult. The system picker draws its
 * own grid, so the options about that grid (countable, restrictOrientation, thumbnailScale,
 * imageEngine, showSingleMediaType, originalEnable) are accepted and have no effect.
 */
public final class SelectionCreator {

    private final Activity activity;
    private Set<MimeType> mimeTypes = MimeType.ofImage();
    private int maxSelectable = 1;

    SelectionCreator(Activity activity) {
        this.activity = activity;
    }

    /**
     * The media types offered.
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    /**
     * More than 1 lets the user pick several images; obtainPathResult returns at most this many.
     */
    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        return this;
    }

    /**
     * Starts the system picker (ACTION_GET_CONTENT, or ACTION_PICK on the image store where no
     * app handles that); the result comes to the activity's onActivityResult with requestCode.
     */
    public void forResult(int requestCode) {
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType mimeType : mimeTypes) {
            types[i++] = mimeType.toString();
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        }
        if (maxSelectable > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        PhotoSelector.maxSelectable = maxSelectable;
        activity.startActivityForResult(intent, requestCode);
    }
}
