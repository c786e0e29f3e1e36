/*
 * Wraps the header bar views of an activity, finds them by id in the constructor and acts as the
 * click listener for the menu, next and add-reminder icons. Screens call the show and hide methods
 * to choose which header icons are visible. The add-reminder icon toggles a popup with two
 * entries. Clicks on those entries and on the next icon are passed to one static OptionListener
 * that every Header instance shares.
 */
package com.zalsalio.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.almelix.mydiary.BaseFragmentActivity;
import com.almelix.mydiary.R;
import com.utils.SettingPrefrenceValue;

public class Header implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private Activity activity;
	private TextView tvTitle;
	private ImageView imvPause, imbNext;
	private ToggleButton tgOption;
	private TextView imvMark;
	private ImageView iheader_imv_backkn, imagesharen, addnewreminder,
			addnewblack;
	private ImageView imgaddmoredate;
	TextView imvEnd;
	private ImageView imvMenu;
	private ImageView secondarymenu;
	private PopupWindow popupWindow;
	/**
	 * Static, so the last listener set through any Header is the one all headers call; it must be
	 * set before the next icon or a popup entry is clicked.
	 */
	protected static OptionListener optionListener;
	/**
	 * True while no popup is showing; the add-reminder click flips it and dismissPopup resets it
	 * to true.
	 */
	boolean popupstatus = true;

	/**
	 * Expects the activity's layout to contain the header views with these ids; tgOption, imvPause
	 * and iheader_imv_backkn are not looked up here and stay null until their setters are called.
	 */
	public Header(Activity activity) {
		this.activity = activity;
		imvMenu = (ImageView) activity.findViewById(R.id.header_imv_menu);
		tvTitle = (TextView) activity.findViewById(R.id.header_tv_title);
		imbNext = (ImageView) activity.findViewById(R.id.header_imv_nextkk);

		imagesharen = (ImageView) activity.findViewById(R.id.imagesharen);

		addnewreminder = (ImageView) activity.findViewById(R.id.addnewreminder);
		addnewblack = (ImageView) activity.findViewById(R.id.addnewblack);
		imgaddmoredate = (ImageView) activity.findViewById(R.id.imgaddmoredate);

		secondarymenu = (ImageView) activity.findViewById(R.id.secondarymenu);

		imvMenu.setOnClickListener(this);

		secondarymenu.setOnClickListener(this);

		tvTitle.setTypeface(SettingPrefrenceValue.SettypeFace(activity));
		imbNext.setOnClickListener(this);
		addnewreminder.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both menu icons cast the activity to BaseFragmentActivity, so any other activity type
		// throws ClassCastException here.
		case R.id.header_imv_menu:
			((BaseFragmentActivity) activity).toggle();
			break;

		case R.id.addnewreminder:
			// The first click builds and shows the popup, the next click dismisses it, and the
			// clicks keep alternating this way.
			if (popupstatus) {
				popupstatus = false;
				showOptionPopupExam();
			} else {
				popupstatus = true;
				popupWindow.dismiss();
			}

			break;

		case R.id.secondarymenu:
			((BaseFragmentActivity) activity).toggle();
			break;

		case R.id.header_imv_nextkk:
			optionListener.onNext();
			break;

		// These ids belong to the popup entries, which get this listener only in
		// showOptionPopupExam, so a popup exists to dismiss before the listener is told.
		case R.id.rt2n:
			dismissPopup();
			optionListener.onMark();
			break;

		case R.id.rt3:
			dismissPopup();
			optionListener.onEnd();

			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {

		}

	}

	/**
	 * Requires that showOptionPopupExam has run at least once, since popupWindow is null before
	 * that.
	 */
	public void dismissPopup() {
		popupstatus = true;
		popupWindow.dismiss();
	}

	/**
	 * This and the other tgOption methods need setTgOption to have been called first.
	 */
	public void hideOption() {
		tgOption.setVisibility(View.GONE);
		imbNext.setVisibility(View.GONE);

	}

	public void showOptionExam() {
		tgOption.setVisibility(View.VISIBLE);
		imbNext.setVisibility(View.GONE);

	}

	public void showbackButton() {
		iheader_imv_backkn.setVisibility(View.VISIBLE);
		tgOption.setVisibility(View.GONE);
	}

	public void showOptionExampmp() {
		tgOption.setVisibility(View.VISIBLE);
		imbNext.setVisibility(View.GONE);

	}

	public void showOptionExamminipmp() {
		tgOption.setVisibility(View.VISIBLE);
		imbNext.setVisibility(View.GONE);

	}

	public void showOptionNext() {
		tgOption.setVisibility(View.GONE);
		imbNext.setVisibility(View.VISIBLE);

	}

	/*** show option popup */
	private void showOptionPopupExam() {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflated and wrapped in a fresh PopupWindow on every call, replacing the previous
		// popupWindow field and entry views.
		View popupView = inflater.inflate(R.layout.optionpopup, null);
		popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.Animation);
		imvMark = (TextView) popupView.findViewById(R.id.rt2n);
		imvEnd = (TextView) popupView.findViewById(R.id.rt3);

		// Anchored below the add-reminder icon, shifted 50 pixels right and 30 pixels up from the
		// anchor's bottom-left corner.
		popupWindow.showAsDropDown(addnewreminder, 50, -30);
		imvMark.setOnClickListener(this);

		imvEnd.setOnClickListener(this);
		imvMark.setTypeface(SettingPrefrenceValue.SettypeFace(activity));
		imvEnd.setTypeface(SettingPrefrenceValue.SettypeFace(activity));

	}

	/**
	 * Set Option Listener
	 * 
	 * @param listener
	 */
	public void setOptionListener(OptionListener listener) {
		optionListener = listener;
	}

	public TextView getTvTitle() {
		return tvTitle;
	}

	public ImageView getIheader_imv_backkn() {
		return iheader_imv_backkn;
	}

	public void setIheader_imv_backkn(ImageView iheader_imv_backkn) {
		this.iheader_imv_backkn = iheader_imv_backkn;
	}

	public void setTvTitle(TextView tvTitle) {
		this.tvTitle = tvTitle;
	}

	public ImageView getImvMenu() {
		return imvMenu;
	}

	public void setImvMenu(ImageView imvMenu) {
		this.imvMenu = imvMenu;
	}

	public ToggleButton getTgOption() {
		return tgOption;
	}

	public void setTgOption(ToggleButton tgOption) {
		this.tgOption = tgOption;
	}

	public ImageView getImvPause() {
		return imvPause;
	}

	public void setImvPause(ImageView imvPause) {
		this.imvPause = imvPause;
	}

	public TextView getImvMark() {
		return imvMark;
	}

	public void setImvMark(TextView imvMark) {
		this.imvMark = imvMark;
	}

	public TextView getImvEnd() {
		return imvEnd;
	}

	public void setImvEnd(TextView imvEnd) {
		this.imvEnd = imvEnd;
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	public void setPopupWindow(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	/**
	 * imvPause is only set through setImvPause, so that call must come first.
	 */
	public void hidepause() {
		imvPause.setVisibility(View.GONE);
		secondarymenu.setVisibility(View.GONE);

	}

	/**
	 * showshare and showaddreminder leave imgaddmoredate in whatever state it had; hideshare and
	 * hideonlyshare also hide it.
	 */
	public void showshare() {
		imagesharen.setVisibility(View.VISIBLE);
		addnewreminder.setVisibility(View.GONE);
		addnewblack.setVisibility(View.GONE);
		secondarymenu.setVisibility(View.GONE);

	}

	public void showaddreminder() {
		imagesharen.setVisibility(View.GONE);
		addnewreminder.setVisibility(View.VISIBLE);
		addnewblack.setVisibility(View.GONE);
		secondarymenu.setVisibility(View.GONE);

	}

	public void hideshare() {
		imagesharen.setVisibility(View.GONE);
		addnewreminder.setVisibility(View.GONE);
		addnewblack.setVisibility(View.GONE);
		imgaddmoredate.setVisibility(View.GONE);
		secondarymenu.setVisibility(View.GONE);

	}

	public void hideonlyshare() {
		imagesharen.setVisibility(View.GONE);
		addnewreminder.setVisibility(View.GONE);
		addnewblack.setVisibility(View.VISIBLE);
		imgaddmoredate.setVisibility(View.GONE);
		secondarymenu.setVisibility(View.GONE);

	}

	public void showrightmenu() {
		secondarymenu.setVisibility(View.VISIBLE);
	}

	public ImageView getShareButton() {
		return imagesharen;

	}

	/**
	 * Returns addnewblack, the icon hideonlyshare makes visible, not the add-reminder icon that
	 * opens the popup.
	 */
	public ImageView getAddreminder() {
		return addnewblack;

	}

	public void showonlydateextand() {

		imgaddmoredate.setVisibility(View.VISIBLE);
	}

	public ImageView getdateextand() {

		return imgaddmoredate;
	}

	/**
	 * Option action interface
	 */
	public interface OptionListener {
		public void onPause();

		public void onMark();

		public void onEnd();

		public void onNext();
	}

}
