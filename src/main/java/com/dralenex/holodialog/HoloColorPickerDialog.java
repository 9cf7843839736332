/*
 * Shows a color chooser in a HoloAlertDialog with two modes, a grid of preset colors and a free
 * picker with alpha slider, plus a hex field for typed values. showDialog inflates the layout,
 * wires every view and listener, shows the dialog and returns it; the view fields stay null until
 * then, so the hex and alpha setters and getColor work only after it. setSrcColor must come before
 * showDialog to seed the old-color panel and picker. Grid taps, picker moves, old-panel taps and
 * OK report colors to the one OnColorPickerListener; the cancel button and dialog cancel report
 * the old color.
 */
package com.dralenex.holodialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnorix.apputils.AppUtils;
import com.dralenex.dralenex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.margaritov.preference.colorpicker.ColorPickerPanelView;
import net.margaritov.preference.colorpicker.ColorPickerPreference;
import net.margaritov.preference.colorpicker.ColorPickerView;

public class HoloColorPickerDialog {

	private ColorPickerPanelView mNewColor;
	private ColorPickerPanelView mOldColor;
	private ColorPickerView mColorPicker;
	private TextView mBtnMode;
	private TextView mHexVal;
	private GridView mGridView;
	private FrameLayout mFrameLayout;
	public Context context;
	/**
	 * Source color for the old-color panel; stays 0 unless setSrcColor runs before showDialog.
	 */
	private int mSrcColor;
	/**
	 * The hex field's colors as inflated, kept so a valid entry can undo the red error tint.
	 */
	private ColorStateList mHexDefaultTextColor;
	/**
	 * When false, color changes leave the hex field untouched.
	 */
	protected boolean mHexValueEnabled;
	private ColorAdapter mAdapter;

	private OnColorPickerListener listener;

	/**
	 * 48 fully opaque ARGB presets, which the eight-column grid lays out as six rows.
	 */
	private final int[] colors = new int[] { 0xFFFF8080, 0xFFFFFF80,
			0xFF80FF80, 0xFF00FF80, 0xFF80FFFF, 0xFF0080FF, 0xFFFF80C0,
			0xFFFF80FF, 0xFFFF0000, 0xFFFFFF00, 0xFF80FF00, 0xFF00FF40,
			0xFF00FFFF, 0xFF0080C0, 0xFF8080C0, 0xFFFF00FF, 0xFF804040,
			0xFFFF8040, 0xFF00FF00, 0xFF008080, 0xFF004080, 0xFF8080FF,
			0xFF800040, 0xFFFF0080, 0xFF800000, 0xFFFF8000, 0xFF008000,
			0xFF008040, 0xFF0000FF, 0xFF0000A0, 0xFF800080, 0xFF8000FF,
			0xFF400000, 0xFF804000, 0xFF004000, 0xFF004040, 0xFF000080,
			0xFF000040, 0xFF400040, 0xFF400080, 0xFF000000, 0xFF808000,
			0xFF808040, 0xFF808080, 0xFF408080, 0xFFC0C0C0, 0xFF400040,
			0xFFFFFFFF };

	public HoloColorPickerDialog(Context context) {
		this.context = context;
	}

	public HoloAlertDialog showDialog() {
		HoloAlertDialog.Builder mColorBuilder = new HoloAlertDialog.Builder(
				context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.dialog_color_picker,
				null);
		mColorBuilder.setTitle(R.string.dialog_color_picker);
		mColorBuilder.setView(layout);
		mFrameLayout = (FrameLayout) layout
				.findViewById(R.id.color_picker_layout);
		mColorPicker = (ColorPickerView) layout
				.findViewById(R.id.color_picker_view);
		mOldColor = (ColorPickerPanelView) layout
				.findViewById(R.id.old_color_panel);
		mNewColor = (ColorPickerPanelView) layout
				.findViewById(R.id.new_color_panel);
		mBtnMode = (TextView) layout.findViewById(R.id.change_mode);
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

		mGridView = new GridView(context);
		mGridView.setNumColumns(8);
		mGridView.setVerticalSpacing(AppUtils.pxToDpi720P(10));
		mGridView.setHorizontalSpacing(AppUtils.pxToDpi720P(10));
		mGridView.setPadding(AppUtils.pxToDpi720P(10),
				AppUtils.pxToDpi720P(10), AppUtils.pxToDpi720P(10),
				AppUtils.pxToDpi720P(10));
		mGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(final AdapterView<?> parent,
							final View view, final int position, final long id) {
						// The tag is the Integer color that ColorAdapter.getView set for this
						// cell.
						int color = (Integer) view.getTag();
						mNewColor.setColor(color);
						if (mHexValueEnabled)
							updateHexValue(color);
						if (listener != null) {
							listener.onColorChanged(color);
						}
					}
				});
		mAdapter = new ColorAdapter(context);
		// The grid is shown first; the free picker stays hidden until the mode button is pressed.
		mColorPicker.setVisibility(View.GONE);
		List<Integer> items = new ArrayList<Integer>();
		for (int i = 0; i < colors.length; i++) {
			items.add(colors[i]);
		}
		mAdapter.setItems(items);
		mGridView.setAdapter(mAdapter);
		mFrameLayout.addView(mGridView, frameLayoutParams);
		mAdapter.notifyDataSetChanged();
		mBtnMode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isShown is true while the grid is visible, so each press toggles the two views,
				// and the label names the mode the next press switches to.
				if (mGridView.isShown()) {
					mGridView.setVisibility(View.GONE);
					mColorPicker.setVisibility(View.VISIBLE);
					mBtnMode.setText(R.string.changed_to_simple_mode);
				} else {
					mGridView.setVisibility(View.VISIBLE);
					mColorPicker.setVisibility(View.GONE);
					mBtnMode.setText(R.string.changed_to_custom_mode);
				}
			}
		});
		mBtnMode.setText(R.string.changed_to_custom_mode);
		mHexVal = (TextView) layout.findViewById(R.id.hex_val);
		mHexVal.setBackgroundDrawable(null);
		mHexDefaultTextColor = mHexVal.getTextColors();
		mHexVal.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					handled = true;
					String s = mHexVal.getText().toString();
					// Accepts 6 to 9 characters: "#FF0000" (7) goes on to parsing, while "#F00"
					// (4) turns red without parsing; text that fails to parse also turns red.
					if ((s.length() > 5 && s.length() < 10)) {
						try {
							int c = ColorPickerPreference.convertToColorInt(s
									.toString());
							// With true the picker's change listener also runs, so the new-color
							// panel, hex text and listener follow the typed color.
							mColorPicker.setColor(c, true);
							mHexVal.setTextColor(mHexDefaultTextColor);
						} catch (IllegalArgumentException e) {
							mHexVal.setTextColor(Color.RED);
						}
					} else {
						mHexVal.setTextColor(Color.RED);
					}
				}
				return handled;
			}
		});

		((LinearLayout) mOldColor.getParent()).setPadding(
				Math.round(mColorPicker.getDrawingOffset()), 0,
				Math.round(mColorPicker.getDrawingOffset()), 0);

		// The listener set further down replaces this one and resets to the source color.
		mOldColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		mNewColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		mColorPicker
				.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {
					@Override
					public void onColorChanged(int color) {

						mNewColor.setColor(color);

						if (mHexValueEnabled)
							updateHexValue(color);
						if (listener != null) {
							listener.onColorChanged(color);
						}
					}
				});

		// Hex input is enabled first so that setAlphaSliderVisible then refreshes both filter and
		// text, ending with the 9-character limit and ARGB text.
		setHexValueEnabled(true);
		setAlphaSliderVisible(true);
		mOldColor.setColor(mSrcColor);
		mOldColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mNewColor.setColor(mSrcColor);
				if (mHexValueEnabled)
					updateHexValue(mSrcColor);

				if (listener != null) {
					listener.onColorChanged(mSrcColor);
				}
			}
		});
		// Seeds the picker with the source color; with true its change listener also copies it to
		// the new-color panel and hex field.
		mColorPicker.setColor(mSrcColor, true);
		mColorBuilder.setPositiveButton(R.string.button_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							// OK reports what the new-color panel holds: the last grid, picker,
							// typed or reset color.
							listener.onColorChanged(mNewColor.getColor());
						}
						dialog.dismiss();
					}
				});
		mColorBuilder.setNegativeButton(R.string.button_cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							// Cancel reports the old panel's color, so a listener that applied
							// live previews can restore the starting color.
							listener.onColorChanged(mOldColor.getColor());
						}
						dialog.dismiss();
					}
				});
		mColorBuilder.setCancelable(true);
		HoloAlertDialog dialog = mColorBuilder.show();
		// Back or a tap outside cancels like the cancel button: the original color is reported.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				if (listener != null) {
					listener.onColorChanged(mOldColor.getColor());
				}
			}
		});
		return dialog;
	}

	public void setSrcColor(int color) {
		this.mSrcColor = color;
	}

	/**
	 * Needs mHexVal from showDialog; enabling also refreshes the length limit and text from the
	 * picker's current color.
	 */
	public void setHexValueEnabled(boolean enable) {
		mHexValueEnabled = enable;
		if (enable) {
			mHexVal.setVisibility(View.VISIBLE);
			updateHexLengthFilter();
			updateHexValue(getColor());
		} else
			mHexVal.setVisibility(View.GONE);
	}

	public boolean getHexValueEnabled() {
		return mHexValueEnabled;
	}

	private void updateHexLengthFilter() {
		// 9 characters with alpha, 7 without: the ARGB text is one byte, two hex digits, longer
		// than the RGB text.
		if (getAlphaSliderVisible())
			mHexVal.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					9) });
		else
			mHexVal.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					7) });
	}

	private void updateHexValue(int color) {
		if (getAlphaSliderVisible()) {
			mHexVal.setText(ColorPickerPreference.convertToARGB(color)
					.toUpperCase(Locale.getDefault()));
		} else {
			mHexVal.setText(ColorPickerPreference.convertToRGB(color)
					.toUpperCase(Locale.getDefault()));
		}
		// The text is drawn in the color it names, e.g. 0xFFFF0000 shows in red.
		mHexVal.setTextColor(color);
	}

	/**
	 * Needs mColorPicker from showDialog; the hex filter and text follow only while hex input is
	 * enabled.
	 */
	public void setAlphaSliderVisible(boolean visible) {
		mColorPicker.setAlphaSliderVisible(visible);
		if (mHexValueEnabled) {
			updateHexLengthFilter();
			updateHexValue(getColor());
		}
	}

	public int getColor() {
		return mColorPicker.getColor();
	}

	public boolean getAlphaSliderVisible() {
		return mColorPicker.getAlphaSliderVisible();
	}

	public void setColorPickerListener(OnColorPickerListener listener) {
		this.listener = listener;
	}

	public interface OnColorPickerListener {

		void onColorChanged(int color);
	}

	/**
	 * Feeds the grid one square cell per color, whose tag carries the color back to the click
	 * handler.
	 */
	public class ColorAdapter extends BaseAdapter {
		private Context context;
		public List<Integer> items;

		public ColorAdapter(Context context) {
			this.context = context;
			items = new ArrayList<Integer>();

		}

		public void setItems(List<Integer> items) {
			// Keeps the given list itself, so clear also empties the caller's list.
			this.items = items;
		}

		public void clear() {
			this.items.clear();
			this.notifyDataSetChanged();
		}

		public int getCount() {
			return items.size();
		}

		public Integer getItem(int i) {
			return items.get(i);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled cell when the grid supplies one; only new cells get the minimum
			// size, while background and tag are set on every call.
			TextView item = (TextView) convertView;
			if (item == null) {
				item = new TextView(context);
				item.setMinHeight(AppUtils.pxToDpi720P(50));
				item.setMinWidth(AppUtils.pxToDpi720P(50));
			}
			item.setBackgroundColor(getItem(position));
			item.setTag(getItem(position));
			return item;
		}
	}

}
