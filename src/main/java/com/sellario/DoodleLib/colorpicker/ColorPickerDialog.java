/*
 * Shows a colour picker built entirely in code: a grid of preset swatches and a panel of red,
 * green and blue sliders share one scrolling column, one of them visible at a time, with an
 * optional alpha slider below. Every input goes into the single color field, through setRgb or the
 * alpha listener, and updateSelection then repaints the grid, the preview and the sliders from
 * that field. The Builder stores its settings in the fragment arguments, and onCreateDialog reads
 * them back. onSaveInstanceState keeps the colour across recreation, the confirm button passes it
 * to the listener, and onDismiss reports each close.
 */
package com.sellario.DoodleLib.colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Colour picker dialog. Type 1 shows a grid of preset colours, type 0 a custom colour made with
 * red, green and blue sliders; allowCustom and allowPresets add a button to switch from one to the
 * other, and showAlphaSlider adds a transparency slider. The colour is reported through
 * ColorPickerDialogListener.onColorSelected when confirmed, and onDialogDismissed follows whenever
 * the dialog closes. Build it with ColorPickerDialog.newBuilder().
 */
public class ColorPickerDialog extends DialogFragment {

    /**
     * showPanel checks only for TYPE_PRESETS, so any other type value shows the custom panel.
     */
    private static final int TYPE_CUSTOM = 0;
    private static final int TYPE_PRESETS = 1;

    /**
     * Argument keys; ARG_COLOR also keys the colour in the saved instance state.
     */
    private static final String ARG_ID = "id";
    private static final String ARG_TYPE = "dialogType";
    private static final String ARG_COLOR = "color";
    private static final String ARG_ALPHA = "alpha";
    private static final String ARG_ALLOW_CUSTOM = "allowCustom";
    private static final String ARG_ALLOW_PRESETS = "allowPresets";

    /**
     * Swatches are drawn in this ColorShape.
     */
    private static final int COLOR_SHAPE = ColorShape.CIRCLE;

    /**
     * Twenty opaque presets, which fill four rows of the five-column grid.
     */
    private static final int[] PRESETS = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4,
            0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107,
            0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF607D8B, 0xFF000000, 0xFFFFFFFF
    };

    /**
     * Held only in this field, not in the arguments, so a recreated fragment reports nothing until
     * a listener is set again.
     */
    private ColorPickerDialogListener colorPickerDialogListener;

    private int dialogId;
    private int dialogType;
    /**
     * The current colour as ARGB, the one value that every control reads and writes.
     */
    private int color;
    private boolean showAlphaSlider;

    /**
     * Backs the grid: either PRESETS itself or a copy with the starting colour in front.
     */
    private int[] presets;
    private View presetsPanel;
    private View customPanel;
    private View customPreview;
    private SeekBar[] rgbSeekBars;
    private BaseAdapter presetsAdapter;

    public static Builder newBuilder() {
        return new Builder();
    }

    public void setColorPickerDialogListener(ColorPickerDialogListener colorPickerDialogListener) {
        this.colorPickerDialogListener = colorPickerDialogListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        dialogId = args.getInt(ARG_ID);
        dialogType = args.getInt(ARG_TYPE);
        showAlphaSlider = args.getBoolean(ARG_ALPHA);
        // The saved colour takes precedence over the argument, so changes the user made survive
        // recreation.
        color = savedInstanceState != null ? savedInstanceState.getInt(ARG_COLOR) : args.getInt(ARG_COLOR);
        // Without the alpha slider the user cannot change the alpha, so it is forced opaque, e.g.
        // 0x00FF0000 becomes 0xFFFF0000.
        if (!showAlphaSlider) {
            color |= 0xFF000000;
        }
        // The switch button leads to the panel not shown first, so it depends on that panel's
        // allow flag.
        boolean canSwitch = dialogType == TYPE_PRESETS
                ? args.getBoolean(ARG_ALLOW_CUSTOM) : args.getBoolean(ARG_ALLOW_PRESETS);

        Context context = getActivity();
        // At a density of 2.0 this is 32 px.
        int padding = dp(context, 16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, 0);
        presetsPanel = createPresetsPanel(context);
        content.addView(presetsPanel);
        customPanel = createCustomPanel(context);
        content.addView(customPanel);
        if (showAlphaSlider) {
            content.addView(createAlphaSlider(context));
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);
        // This must come after both panels are built, because updateSelection uses presetsAdapter,
        // customPreview and rgbSeekBars.
        showPanel(dialogType);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(scrollView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener, confirming only closes the dialog.
                        if (colorPickerDialogListener != null) {
                            colorPickerDialogListener.onColorSelected(dialogId, color);
                        }
                    }
                })
                .setNegativeButton("取消", null);
        if (canSwitch) {
            // Set again in onShow, so that switching does not close the dialog.
            builder.setNeutralButton(dialogType == TYPE_PRESETS ? "自定义" : "预设", null);
        }
        final AlertDialog dialog = builder.create();
        if (canSwitch) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    // AlertDialog creates its buttons only when it is shown, so getButton is
                    // called here rather than right after create.
                    final TextView neutral = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                    // Replacing the button's own click listener bypasses AlertDialog's handler,
                    // which would dismiss the dialog.
                    neutral.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles the panel; the label always names the panel the next press
                            // leads to.
                            dialogType = dialogType == TYPE_PRESETS ? TYPE_CUSTOM : TYPE_PRESETS;
                            neutral.setText(dialogType == TYPE_PRESETS ? "自定义" : "预设");
                            showPanel(dialogType);
                        }
                    });
                }
            });
        }
        return dialog;
    }

    private void showPanel(int type) {
        presetsPanel.setVisibility(type == TYPE_PRESETS ? View.VISIBLE : View.GONE);
        customPanel.setVisibility(type == TYPE_PRESETS ? View.GONE : View.VISIBLE);
        updateSelection();
    }

    /**
     * The preset grid. The starting colour is added in front when it is not one of the presets.
     */
    private View createPresetsPanel(final Context context) {
        // Alpha is ignored when matching, e.g. 0x80F44336 matches the first preset.
        int rgb = color | 0xFF000000;
        boolean found = false;
        for (int preset : PRESETS) {
            found |= preset == rgb;
        }
        if (found) {
            presets = PRESETS;
        } else {
            // For a starting colour such as 0xFF123456 the grid holds 21 swatches, with that
            // colour first. The list is fixed here, so colours made later with the sliders are not
            // added.
            presets = new int[PRESETS.length + 1];
            presets[0] = rgb;
            System.arraycopy(PRESETS, 0, presets, 1, PRESETS.length);
        }

        final int swatchSize = dp(context, 48);
        NestedGridView gridView = new NestedGridView(context);
        // Five columns, so 20 swatches take four rows and 21 take five.
        gridView.setNumColumns(5);
        gridView.setVerticalSpacing(dp(context, 12));
        gridView.setStretchMode(NestedGridView.STRETCH_COLUMN_WIDTH);
        presetsAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return presets.length;
            }

            @Override
            public Object getItem(int position) {
                return presets[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view may have shown another position, so its size and background are
                // set again every time.
                View swatch = convertView != null ? convertView : new View(context);
                swatch.setLayoutParams(new AbsListView.LayoutParams(swatchSize, swatchSize));
                // The swatch whose RGB equals the current colour's RGB gets the thick outline,
                // whatever the alpha.
                boolean selected = presets[position] == (color | 0xFF000000);
                swatch.setBackground(swatchDrawable(context, presets[position], selected));
                return swatch;
            }
        };
        gridView.setAdapter(presetsAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setRgb keeps the current alpha, so picking a preset leaves the transparency
                // slider's value in place.
                setRgb(presets[position]);
            }
        });
        return gridView;
    }

    private GradientDrawable swatchDrawable(Context context, int swatchColor, boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        // CIRCLE gives an oval, which is a circle in the square swatch; any other shape gives a
        // rectangle.
        drawable.setShape(COLOR_SHAPE == ColorShape.CIRCLE ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        drawable.setColor(swatchColor);
        // Every swatch has a thin outline, so white stays visible; the selected one a thick one.
        drawable.setStroke(dp(context, selected ? 4 : 1), selected ? Color.DKGRAY : Color.LTGRAY);
        return drawable;
    }

    /**
     * A preview of the colour above three sliders for red, green and blue.
     */
    private View createCustomPanel(Context context) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        customPreview = new View(context);
        panel.addView(customPreview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));
        rgbSeekBars = new SeekBar[3];
        for (int i = 0; i < 3; i++) {
            // Shift 16 for red, 8 for green and 0 for blue, the byte positions in ARGB.
            final int shift = 16 - i * 8; // red, green, blue
            SeekBar seekBar = new SeekBar(context);
            seekBar.setMax(255);
            seekBar.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // updateSelection sets progress from code with fromUser false; this guard
                    // keeps that from feeding back into setRgb.
                    if (fromUser) {
                        // Replaces one byte, e.g. green progress 0x40 on 0xFF112233 gives
                        // 0xFF114033.
                        setRgb((color & ~(0xFF << shift)) | (progress << shift));
                    }
                }
            });
            rgbSeekBars[i] = seekBar;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = dp(context, 12);
            panel.addView(seekBar, params);
        }
        return panel;
    }

    private View createAlphaSlider(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(0, dp(context, 16), 0, 0);
        TextView label = new TextView(context);
        label.setText("透明度");
        layout.addView(label);
        SeekBar seekBar = new SeekBar(context);
        seekBar.setMax(255);
        // Set only here; updateSelection does not move this slider.
        seekBar.setProgress(Color.alpha(color));
        seekBar.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Alpha replaces the top byte, e.g. progress 128 on 0xFF112233 gives
                    // 0x80112233.
                    color = (progress << 24) | (color & 0xFFFFFF);
                    updateSelection();
                }
            }
        });
        layout.addView(seekBar);
        return layout;
    }

    /**
     * Takes the red, green and blue of rgb and keeps the current alpha.
     */
    private void setRgb(int rgb) {
        // E.g. color 0x80112233 with rgb 0xFFAABBCC gives 0x80AABBCC.
        color = (color & 0xFF000000) | (rgb & 0xFFFFFF);
        updateSelection();
    }

    private void updateSelection() {
        // Redraws the grid so that the thick outline moves to the matching swatch, or disappears
        // when none matches.
        presetsAdapter.notifyDataSetChanged();
        customPreview.setBackgroundColor(color);
        // Keeps the sliders in step with presets and alpha changes; these calls arrive with
        // fromUser false.
        rgbSeekBars[0].setProgress(Color.red(color));
        rgbSeekBars[1].setProgress(Color.green(color));
        rgbSeekBars[2].setProgress(Color.blue(color));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the colour is saved; dialogType is read from the arguments again, so a recreated
        // dialog opens on its initial panel.
        outState.putInt(ARG_COLOR, color);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Also runs after the confirm button, so onColorSelected is followed by onDialogDismissed.
        if (colorPickerDialogListener != null) {
            colorPickerDialogListener.onDialogDismissed(dialogId);
        }
    }

    private static int dp(Context context, int dp) {
        // Converts dp to pixels and truncates the fraction, e.g. 1 dp at density 1.5 gives 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Lets the slider listeners override only onProgressChanged.
     */
    private abstract static class SimpleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public static class Builder {
        /**
         * Defaults: opaque black, presets first, both switch buttons allowed, no alpha slider, id
         * 0.
         */
        private int color = Color.BLACK;
        private boolean allowCustom = true;
        private int dialogType = TYPE_PRESETS;
        private boolean showAlphaSlider = false;
        private int dialogId = 0;
        private boolean allowPresets = true;

        Builder() {
        }

        /**
         * The colour selected when the dialog opens.
         */
        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        /**
         * Whether the preset dialog offers a button to switch to the custom sliders.
         */
        public Builder setAllowCustom(boolean allowCustom) {
            this.allowCustom = allowCustom;
            return this;
        }

        /**
         * 0 shows the custom sliders first, 1 the presets.
         */
        public Builder setDialogType(int dialogType) {
            this.dialogType = dialogType;
            return this;
        }

        public Builder setShowAlphaSlider(boolean showAlphaSlider) {
            this.showAlphaSlider = showAlphaSlider;
            return this;
        }

        /**
         * The id passed back to the listener, to tell several dialogs apart.
         */
        public Builder setDialogId(int dialogId) {
            this.dialogId = dialogId;
            return this;
        }

        /**
         * Whether the custom dialog offers a button to switch to the presets.
         */
        public Builder setAllowPresets(boolean allowPresets) {
            this.allowPresets = allowPresets;
            return this;
        }

        public ColorPickerDialog create() {
            // Settings go into the arguments because Android recreates fragments through the
            // no-argument constructor and restores only their arguments and saved state.
            ColorPickerDialog dialog = new ColorPickerDialog();
            Bundle args = new Bundle();
            args.putInt(ARG_ID, dialogId);
            args.putInt(ARG_TYPE, dialogType);
            args.putInt(ARG_COLOR, color);
            args.putBoolean(ARG_ALPHA, showAlphaSlider);
            args.putBoolean(ARG_ALLOW_CUSTOM, allowCustom);
            args.putBoolean(ARG_ALLOW_PRESETS, allowPresets);
            dialog.setArguments(args);
            return dialog;
        }
    }
}
