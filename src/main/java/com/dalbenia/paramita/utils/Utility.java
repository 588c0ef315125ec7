/*
 * Gathers static helpers used across the app's screens: storing and reading login and student
 * values in one SharedPreferences file, drawing size-chart tables and a rich-text toolbar,
 * formatting and masking strings, mapping menu keys to fragments, and sending Retrofit calls that
 * report errors, log content views and register push topics. Most network helpers read the school
 * API key and the ids that loadStudentData writes. loadStudentData must therefore run first, or
 * those helpers send their "0" or empty defaults. The Firebase subscribe and unsubscribe helpers
 * pass each topic result to SaveSubscribedChannels on success and to sendExceptionMail on failure.
 * Every request is queued asynchronously and its response is at most logged, so callers never get
 * a result back.
 */
package com.dalbenia.paramita.utils;

import static android.content.Context.MODE_PRIVATE;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_AlignmentCenter;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_AlignmentLeft;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_AlignmentRight;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_At;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_BackgroundColor;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Bold;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_FontColor;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_FontSize;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Hr;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Image;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Italic;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Link;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_ListBullet;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_ListNumber;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Quote;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Strikethrough;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Subscript;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Superscript;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Underline;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.paramita.MyApplication;
import com.dalbenia.paramita.activity.R;
import com.dalbenia.paramita.fragment.AdmissionEnquiryFormFragment;
import com.dalbenia.paramita.fragment.AnecdotesFragment;
import com.dalbenia.paramita.fragment.AnnouncementsFragment;
import com.dalbenia.paramita.fragment.AssignmentTabsFragment;
import com.dalbenia.paramita.fragment.AttendanceFragment;
import com.dalbenia.paramita.fragment.ClassDiaryFragment;
import com.dalbenia.paramita.fragment.ConversationGroupFragment;
import com.dalbenia.paramita.fragment.DisciplineFragment;
import com.dalbenia.paramita.fragment.DynamicFormsFragment;
import com.dalbenia.paramita.fragment.EvaluationReportCardFragment;
import com.dalbenia.paramita.fragment.EventCalenderFragment;
import com.dalbenia.paramita.fragment.EventsFragment;
import com.dalbenia.paramita.fragment.FeedbackFormsFragment;
import com.dalbenia.paramita.fragment.GoogleClassRoomsAnnouncementsFragment;
import com.dalbenia.paramita.fragment.GoogleClassRoomsAssignmentsFragment;
import com.dalbenia.paramita.fragment.HandBookFragment;
import com.dalbenia.paramita.fragment.HealthInfoFragment;
import com.dalbenia.paramita.fragment.HostelAnnouncementsFragment;
import com.dalbenia.paramita.fragment.HostelAttendanceFragment;
import com.dalbenia.paramita.fragment.HostelGatepassFragment;
import com.dalbenia.paramita.fragment.HostelLeaveDetailsFragment;
import com.dalbenia.paramita.fragment.HostelStudentObservationFragment;
import com.dalbenia.paramita.fragment.IPEFragment;
import com.dalbenia.paramita.fragment.ImpressAccountFragment;
import com.dalbenia.paramita.fragment.LearningFragment;
import com.dalbenia.paramita.fragment.LibraryClassFragment;
import com.dalbenia.paramita.fragment.LunchMenuFragment;
import com.dalbenia.paramita.fragment.MenuHomeFragment1;
import com.dalbenia.paramita.fragment.MessagesFragment;
import com.dalbenia.paramita.fragment.NewGalleryFragment;
import com.dalbenia.paramita.fragment.NotificationsFragment;
import com.dalbenia.paramita.fragment.ObjectiveFragment;
import com.dalbenia.paramita.fragment.OnlineExamsFragment;
import com.dalbenia.paramita.fragment.OnlineZoomClassesOnDateFragment;
import com.dalbenia.paramita.fragment.OtherExamsReportCardFragment;
import com.dalbenia.paramita.fragment.ParentChatFragment;
import com.dalbenia.paramita.fragment.ParentConcernFormFragment;
import com.dalbenia.paramita.fragment.RepotCardFragment;
import com.dalbenia.paramita.fragment.StudentCertificatesFragment;
import com.dalbenia.paramita.fragment.StudentDailyLogFragment;
import com.dalbenia.paramita.fragment.SummativeExamsFragment;
import com.dalbenia.paramita.fragment.TimetableFragment;
import com.dalbenia.paramita.fragment.TransportInfoFragment;
import com.dalbenia.paramita.model.MenuModelClass;
import com.dalbenia.paramita.model.NotificationChannelModel;
import com.dalbenia.paramita.model.SchoolStoreBeltSizesModel;
import com.dalbenia.paramita.model.SchoolStoreItemsCatsModelClass;
import com.dalbenia.paramita.model.SchoolStoreItemsModelClass;
import com.dalbenia.paramita.model.SchoolStoreKitCatVendorsModelClass;
import com.dalbenia.paramita.model.SchoolStorePantSizesModel;
import com.dalbenia.paramita.model.SchoolStorePinosSizesModel;
import com.dalbenia.paramita.model.SchoolStoreShirtSizesModel;
import com.dalbenia.paramita.model.SchoolStoreShoeSizeTypeModel;
import com.dalbenia.paramita.model.SchoolStoreShoeSizesModel;
import com.dalbenia.paramita.model.SchoolStoreSkirtSizesModel;
import com.dalbenia.paramita.model.StudentInActiveMenusModel;
import com.dalbenia.paramita.model.StudentInfoModel;
import com.dalbenia.paramita.services.ApiClient;
import com.dalbenia.paramita.services.ApiInterface;

import io.ably.lib.realtime.AblyRealtime;
import io.ably.lib.realtime.CompletionListener;
import io.ably.lib.types.AblyException;
import io.ably.lib.types.ErrorInfo;
import io.ably.lib.util.IntentUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds only static methods and declares no fields, so it keeps no state of its own; anything that
 * must last between calls lives in SharedPreferences or on the server.
 */
public class Utility {

	/**
	 * Returns the stored school API key, or an empty string when none has been saved; every
	 * Retrofit helper in this class sends this value as its apikey parameter.
	 */
	public static String getSchoolApiKey(Context context) {
		SharedPreferences app_prefs = getSharedPrefs(context);
		return app_prefs.getString("SchoolApiKey", "");
	}
	/**
	 * Asks Google Play services whether the device's location settings meet a high-accuracy
	 * request, and if the user can fix them, shows the system settings dialog on the given
	 * activity.
	 */
	public static void locationChecker(GoogleApiClient mGoogleApiClient, final Activity activity) {

		LocationRequest locationRequest;
		// Request code passed to startResolutionForResult; the activity's onActivityResult must
		// compare against 1000 to recognise the user's answer from the settings dialog.
		final int REQUEST_CHECK_SETTINGS = 1000;

		locationRequest = LocationRequest.create();
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		// The request asks for updates every 30 s (30 * 1000 ms) but accepts them as often as
		// every 5 s; these values only shape what the settings check demands, and no location
		// updates are started here.
		locationRequest.setInterval(30 * 1000);
		locationRequest.setFastestInterval(5 * 1000);
		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
		//**************************
		builder.setAlwaysShow(true); //this is the key ingredient
		//**************************

		PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
		// The callback runs later, when Play services answers, so locationChecker returns at once
		// and the activity must still be alive to host any resolution dialog.
		result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
			@Override
			public void onResult(@NonNull LocationSettingsResult result) {
				final Status status = result.getStatus();
				final LocationSettingsStates state = result.getLocationSettingsStates();
				// SUCCESS and SETTINGS_CHANGE_UNAVAILABLE both end without action, so only
				// RESOLUTION_REQUIRED has a visible effect; any other status code passes through
				// the switch untouched.
				switch (status.getStatusCode()) {
					case LocationSettingsStatusCodes.SUCCESS:
						// All location settings are satisfied. The client can initialize location
						// requests here.
						break;
					case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
						// Location settings are not satisfied. But could be fixed by showing the user
						// a dialog.
						try {
							// Show the dialog by calling startResolutionForResult(),
							// and check the result in onActivityResult().
							status.startResolutionForResult(activity,
									REQUEST_CHECK_SETTINGS);
						} catch (IntentSender.SendIntentException e) {
							// Ignore the error.
						}
						break;
					case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
						// Location settings are not satisfied. However, we have no way to fix the
						// settings so we won't show the dialog.
						break;
				}
			}
		});
	}

	/**
	 * Fills the rich-text toolbar with formatting items, binds it to the editor and sets an
	 * UploadFileToCDN instance as the editor's image strategy. The image item is created and
	 * returned even when removeInsertImage keeps it off the toolbar, so callers always get a
	 * reference but must not assume it is visible.
	 */
	public static  ARE_ToolItem_Image initToolbar(IARE_Toolbar mToolbar, AREditText mDescription,boolean removeInsertImage) {

		ARE_ToolItem_Bold mToolItem_Bold = new ARE_ToolItem_Bold();
		ARE_ToolItem_Italic mToolItem_Italic = new ARE_ToolItem_Italic();
		ARE_ToolItem_Underline mToolItem_Underline = new ARE_ToolItem_Underline();
		ARE_ToolItem_Strikethrough mToolItem_Strikethrough = new ARE_ToolItem_Strikethrough();

		ARE_ToolItem_FontSize mToolItem_FontSize = new ARE_ToolItem_FontSize();
		ARE_ToolItem_FontColor mToolItem_FontColor = new ARE_ToolItem_FontColor();
		ARE_ToolItem_BackgroundColor mToolItem_BgColor = new ARE_ToolItem_BackgroundColor();

		ARE_ToolItem_Quote mToolItem_Quote = new ARE_ToolItem_Quote();
		ARE_ToolItem_ListNumber mToolItem_ListNumber = new ARE_ToolItem_ListNumber();
		ARE_ToolItem_ListBullet mToolItem_ListBullet = new ARE_ToolItem_ListBullet();
		ARE_ToolItem_Hr mToolItem_Hr = new ARE_ToolItem_Hr();

		ARE_ToolItem_Link mToolItem_Link = new ARE_ToolItem_Link();
		ARE_ToolItem_Subscript mToolItem_Subscript = new ARE_ToolItem_Subscript();
		ARE_ToolItem_Superscript mToolItem_Superscript = new ARE_ToolItem_Superscript();

		ARE_ToolItem_AlignmentLeft mToolItem_AlignmentLeft = new ARE_ToolItem_AlignmentLeft();
		ARE_ToolItem_AlignmentCenter mToolItem_AlignmentCenter = new ARE_ToolItem_AlignmentCenter();
		ARE_ToolItem_AlignmentRight mToolItem_AlignmentRight = new ARE_ToolItem_AlignmentRight();

		ARE_ToolItem_Image mToolItem_Image = new ARE_ToolItem_Image();
		ARE_ToolItem_At mToolItem_At = new ARE_ToolItem_At();

		// Items appear on the toolbar in the order they are added: text styles, font size and
		// colors, block formats, link and scripts, alignment, the optional image item, then the At
		// item.
		mToolbar.addToolbarItem(mToolItem_Bold);
		mToolbar.addToolbarItem(mToolItem_Italic);
		mToolbar.addToolbarItem(mToolItem_Underline);
		mToolbar.addToolbarItem(mToolItem_Strikethrough);

		mToolbar.addToolbarItem(mToolItem_FontSize);
		mToolbar.addToolbarItem(mToolItem_FontColor);
		mToolbar.addToolbarItem(mToolItem_BgColor);

		mToolbar.addToolbarItem(mToolItem_Quote);
		mToolbar.addToolbarItem(mToolItem_ListNumber);
		mToolbar.addToolbarItem(mToolItem_ListBullet);
		mToolbar.addToolbarItem(mToolItem_Hr);

		mToolbar.addToolbarItem(mToolItem_Link);
		mToolbar.addToolbarItem(mToolItem_Subscript);
		mToolbar.addToolbarItem(mToolItem_Superscript);

		mToolbar.addToolbarItem(mToolItem_AlignmentLeft);
		mToolbar.addToolbarItem(mToolItem_AlignmentCenter);
		mToolbar.addToolbarItem(mToolItem_AlignmentRight);
		// With removeInsertImage true, the At item follows right alignment directly; with false,
		// the image button sits between them.
		if(!removeInsertImage) {
			mToolbar.addToolbarItem(mToolItem_Image);
		}

		mToolbar.addToolbarItem(mToolItem_At);

		// setToolbar runs only after every item has been added, so the editor is bound to a
		// toolbar that already holds its full set of items.
		mDescription.setToolbar(mToolbar);
		UploadFileToCDN strategy = new UploadFileToCDN();
		mDescription.setImageStrategy(strategy);

		return mToolItem_Image;
	}

	/**
	 * Parses an HTML string into styled text; API 24 and later require the flags overload, and
	 * FROM_HTML_MODE_LEGACY keeps the older parsing behaviour so results match the single-argument
	 * call used on earlier releases.
	 */
	public static android.text.Spanned fromHtml(String str) {
		android.text.Spanned result;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
			result = Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
		} else {
			result = Html.fromHtml(str);
		}
		return result;
	}

	/**
	 * Resolves a color resource; from API 23 the theme-aware overload resolves themed color
	 * references against the context's theme, and older releases use the one-argument form.
	 */
	public static int getColor(Context context, int id) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return context.getResources().getColor(id, context.getTheme());
		} else {
			return context.getResources().getColor(id);
		}
	}

	/**
	 * Points the EditText's cursor drawable at the given resource by writing TextView's private
	 * mCursorDrawableRes field through reflection. Any exception, such as the field being absent
	 * or inaccessible on a given Android release, is caught and leaves the cursor as it was, so
	 * callers need no handling of their own.
	 */
	public static void setCursorColor(EditText editText, int drawable) {
		try {
			Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
			f.setAccessible(true);
			f.set(editText, drawable);
		} catch (Exception e) {
		}
	}

	/**
	 * Title-cases each space-separated word before showing it: words longer than one character get
	 * an upper-case first letter and a lower-case rest, while single characters pass through
	 * unchanged. A space follows every piece, so "hello WORLD a" is shown as "Hello World a " with
	 * a trailing space, and "a  b" keeps its double space because split yields an empty middle
	 * piece. value must not be null.
	 */
	public static void setTextViewText(TextView textview, String value) {
		String arr[] = value.split(" ");
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < arr.length; i++) {
			String s = arr[i];
			if (s.length() > 1) {
				s = s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
			}

			sb.append(s + " ");
		}

		textview.setText(sb.toString());
	}

	/**
	 * Returns true only when an active network exists and is both available and connected; with no
	 * active network the null test short-circuits before the other two checks run.
	 */
	public static boolean hasNetworkConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
	}


	/**
	 * Shows the custom network-error dialog. Pressing its OK view dismisses it and finishes the
	 * activity, but cancelling with the back key only closes the dialog and leaves the activity
	 * running. Any exception while building or showing it is printed and not rethrown.
	 */
	public static void showAlertDialog(Activity activity){
		try {
			final Dialog dialog = new Dialog(activity);
			// The title feature is requested before setContentView because window features have to
			// be requested before content is set.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.network_error_dialog);
			dialog.setCancelable(true);
			TextView txv_ok = (TextView)dialog.findViewById(R.id.txv_ok);

			txv_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					activity.finish();
				}
			});

			dialog.show();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Shows a modal message with a single positive button labelled by the platform's yes string;
	 * setCancelable(false) blocks back-key dismissal, so that button is the only way to close it.
	 */
	public static void showInfoDialog(Activity activity,String strMessage) {
		new AlertDialog.Builder(activity).setMessage(strMessage).setCancelable(false).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	/**
	 * Counts items across all categories that the user has selected or whose item selection is
	 * disabled (getIsEnableItemSelection() == 0), and writes the total into the cart badge; items
	 * that cannot be toggled therefore always count. Example: one selected item, one unselected
	 * item with selection disabled and one unselected item with selection enabled give 2. An empty
	 * list shows 0.
	 */
	public static void updateCartCount(ArrayList<SchoolStoreItemsCatsModelClass> catWiseItemList,TextView mCartCount) {
		int schoolStoreItemSelected=0;
		for(SchoolStoreItemsCatsModelClass ssicmc: catWiseItemList){
			for(SchoolStoreItemsModelClass ssimc:ssicmc.getSchoolStoreItems()) {
				if (ssimc.isSelected() || ssimc.getIsEnableItemSelection()==0) {
					schoolStoreItemSelected++;
				}
			}
		}
		mCartCount.setText(String.valueOf(schoolStoreItemSelected));
	}

	/**
	 * Opens the app's private preferences file; the helpers in this class that call
	 * getSharedPreferences directly pass the same name, so they all read and write one shared
	 * store.
	 */
	public static SharedPreferences getSharedPrefs(Context context)
	{
		return context.getSharedPreferences("", MODE_PRIVATE);
	}

	/**
	 * Applies the same counting rule as updateCartCount to items grouped by kit vendor instead of
	 * by category.
	 */
	public static void updateCatVendorCartCount(ArrayList<SchoolStoreKitCatVendorsModelClass> catVendorWiseItemList,TextView mCartCount) {
		int schoolStoreItemSelected=0;
		for(SchoolStoreKitCatVendorsModelClass sskcvmc:catVendorWiseItemList){
			for(SchoolStoreItemsModelClass ssimc:sskcvmc.getSchoolStoreItems()) {
				if (ssimc.isSelected() || ssimc.getIsEnableItemSelection()==0) {
					schoolStoreItemSelected++;
				}
			}
		}
		mCartCount.setText(String.valueOf(schoolStoreItemSelected));
	}

	/**
	 * Builds a four-column shirt size table in mSizeChartTL: one bold header row, then one row per
	 * size, with every cell at zero width and weight 1 so the columns share the row width equally.
	 * Rows are only appended, so the caller must empty mSizeChartTL before reuse or earlier rows
	 * remain. An empty list hides the table and shows mNoData instead.
	 */
	public static void showShirtSizeChart(Context mContext, ArrayList<SchoolStoreShirtSizesModel> shirtSizeChart,LinearLayout mSizeChartTL,TextView mNoData,Dialog sizeChartDialog) {

		if(shirtSizeChart.size()>0){
			LinearLayout headerElements = new LinearLayout(mContext);
			// The 4f weight applies to the row itself inside mSizeChartTL, not as a weightSum for
			// its cells; the column split comes from the per-cell weights set by
			// getHeaderElementTextView and getElementTextView.
			LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 4f);
			headerElements.setLayoutParams(headerParams);
			headerElements.setGravity(Gravity.CENTER_VERTICAL);

			TextView size_header = getHeaderElementTextView(mContext,"Size",1);
			TextView chest_header = getHeaderElementTextView(mContext,"Chest (in)",1);
			TextView frontLength_header = getHeaderElementTextView(mContext,"Front Length (in)",1);
			TextView acrossShoulder_header = getHeaderElementTextView(mContext,"Across Shoulder (in)",1);

			headerElements.addView(size_header);
			headerElements.addView(chest_header);
			headerElements.addView(frontLength_header);
			headerElements.addView(acrossShoulder_header);
			// The header row is added before any data row, so it stays at the top of the
			// container.
			mSizeChartTL.addView(headerElements);
			// Rows follow the list's own order; nothing is sorted here.
			for (SchoolStoreShirtSizesModel ssssm:shirtSizeChart){
				LinearLayout tableRow = new LinearLayout(mContext);
				LinearLayout.LayoutParams trParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 4f);

				tableRow.setLayoutParams(trParams);
				tableRow.setGravity(Gravity.CENTER_VERTICAL);
				TextView size_text = getElementTextView(mContext, ssssm.getSize(),1);
				TextView chest_text = getElementTextView(mContext, String.valueOf(ssssm.getChestInch()),1);
				TextView frontLength_text = getElementTextView(mContext, String.valueOf(ssssm.getFrontLengthInch()),1);
				TextView acrossShoulder_text = getElementTextView(mContext, String.valueOf(ssssm.getAcrossShoulderInch()),1);

				tableRow.addView(size_text);
				tableRow.addView(chest_text);
				tableRow.addView(frontLength_text);
				tableRow.addView(acrossShoulder_text);
				mSizeChartTL.addView(tableRow);
			}
			// Both views are switched after the rows exist, leaving exactly one of the table and
			// the no-data text visible.
			mSizeChartTL.setVisibility(View.VISIBLE);
			mNoData.setVisibility(View.GONE);
		}else{
			mSizeChartTL.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
		}
		// Calling show() only when the dialog exists and is not yet showing lets callers rebuild
		// the table while the dialog is already open; a null dialog just skips this step.
		if(sizeChartDialog!=null && !sizeChartDialog.isShowing()) {
			sizeChartDialog.show();
		}
	}

	/**
	 * Three-column trouser table with size, waist and inseam length, following the same build,
	 * empty-list and dialog rules as showShirtSizeChart.
	 */
	public static void showPantSizeChart(Context mContext, ArrayList<SchoolStorePantSizesModel> pantSizeChart,LinearLayout mSizeChartTL,TextView mNoData,Dialog sizeChartDialog) {
		if(pantSizeChart.size()>0){
			LinearLayout headerElements = new LinearLayout(mContext);
			LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3f);
			headerElements.setLayoutParams(headerParams);
			headerElements.setGravity(Gravity.CENTER_VERTICAL);

			TextView size_header = getHeaderElementTextView(mContext,"Size",1);
			TextView waist_header = getHeaderElementTextView(mContext,"To Fit Waist (in)",1);
			TextView inseamLength_header = getHeaderElementTextView(mContext,"Inseam Length (in)",1);

			headerElements.addView(size_header);
			headerElements.addView(waist_header);
			headerElements.addView(inseamLength_header);
			mSizeChartTL.addView(headerElements);

			for (SchoolStorePantSizesModel sspsm:pantSizeChart){
				LinearLayout tableRow = new LinearLayout(mContext);
				LinearLayout.LayoutParams trParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3f);
				tableRow.setLayoutParams(trParams);

				tableRow.setGravity(Gravity.CENTER_VERTICAL);

				TextView size_text = getElementTextView(mContext, sspsm.getSize(),1);
				TextView waist_text = getElementTextView(mContext, String.valueOf(sspsm.getWaistInch()),1);
				TextView inseamLength_text = getElementTextView(mContext, String.valueOf(sspsm.getInseamLengthInch()),1);

				tableRow.addView(size_text);
				tableRow.addView(waist_text);
				tableRow.addView(inseamLength_text);
				mSizeChartTL.addView(tableRow);
			}
			mSizeChartTL.setVisibility(View.VISIBLE);
			mNoData.setVisibility(View.GONE);
		}else{
			mSizeChartTL.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
		}
		if(sizeChartDialog!=null && !sizeChartDialog.isShowing()) {
			sizeChartDialog.show();
		}
	}

	/**
	 * Builds one section per shoe type instead of one table. Each section has a full-width colored
	 * banner with the type name, a two-column header, one row per entry from that type's
	 * getShoeSizes(), then a one-pixel gray divider. A type with no sizes still gets its banner,
	 * header and divider; only an empty type list switches to mNoData.
	 */
	public static void showShoeSizeChart(Context mContext, ArrayList<SchoolStoreShoeSizeTypeModel> shoeTypeSizeChart,LinearLayout mSizeChartTL,TextView mNoData,Dialog sizeChartDialog) {
		if(shoeTypeSizeChart.size()>0){
			for (SchoolStoreShoeSizeTypeModel sssstm:shoeTypeSizeChart){
				TextView type_header = getTypeHeaderElementTextView(mContext,sssstm.getType());

				LinearLayout shoeElements = new LinearLayout(mContext);
				LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2f);
				shoeElements.setLayoutParams(headerParams);
				shoeElements.setGravity(Gravity.CENTER_VERTICAL);

				TextView size_header = getHeaderElementTextView(mContext,"Size",1);
				TextView footLength_header = getHeaderElementTextView(mContext,"To Fit Foot Length (Inches)",1);

				shoeElements.addView(size_header);
				shoeElements.addView(footLength_header);
				mSizeChartTL.addView(type_header);
				mSizeChartTL.addView(shoeElements);

				// Sizes are listed in the order getShoeSizes returns them, and the first column
				// shows getUkSize() under the generic "Size" header.
				for (SchoolStoreShoeSizesModel sssm:sssstm.getShoeSizes() ){
					LinearLayout tableRow = new LinearLayout(mContext);
					LinearLayout.LayoutParams trParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2f);

					tableRow.setLayoutParams(trParams);
					tableRow.setGravity(Gravity.CENTER_VERTICAL);

					TextView ukSize_text = getElementTextView(mContext, sssm.getUkSize(),1);
					TextView footLength_text = getElementTextView(mContext, String.valueOf(sssm.getFootLengthInch()),1);

					tableRow.addView(ukSize_text);
					tableRow.addView(footLength_text);
					mSizeChartTL.addView(tableRow);
				}
				// A full-width View one pixel tall, painted with the gray color resource,
				// separates this type's rows from the next banner.
				View fullLineView = new View(mContext);
				fullLineView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
				fullLineView.setPadding(5, 5, 5, 5);
				fullLineView.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
				mSizeChartTL.addView(fullLineView);
			}
			mSizeChartTL.setVisibility(View.VISIBLE);
			mNoData.setVisibility(View.GONE);
		}else{
			mSizeChartTL.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
		}
		if(sizeChartDialog!=null && !sizeChartDialog.isShowing()) {
			sizeChartDialog.show();
		}
	}

	/**
	 * Four-column skirt table with size, brand size, skirt length and waist; brand size is shown
	 * as the model's text while measurements go through String.valueOf. The build, empty-list and
	 * dialog rules are the same as in showShirtSizeChart.
	 */
	public static void showSkirtSizeChart(Context mContext, ArrayList<SchoolStoreSkirtSizesModel> skirtSizeChart,LinearLayout mSizeChartTL,TextView mNoData,Dialog sizeChartDialog) {
		if(skirtSizeChart.size()>0){
			LinearLayout headerElements = new LinearLayout(mContext);
			LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 4f);
			headerElements.setLayoutParams(headerParams);
			headerElements.setGravity(Gravity.CENTER_VERTICAL);

			TextView size_header = getHeaderElementTextView(mContext,"Size",1);
			TextView brandSize_header = getHeaderElementTextView(mContext,"Brand Size",1);
			TextView skirtLength_header = getHeaderElementTextView(mContext,"Skirt Length (in)",1);
			TextView waist_header = getHeaderElementTextView(mContext,"To Fit Waist (in)",1);

			headerElements.addView(size_header);
			headerElements.addView(brandSize_header);
			headerElements.addView(skirtLength_header);
			headerElements.addView(waist_header);
			mSizeChartTL.addView(headerElements);
			for (SchoolStoreSkirtSizesModel ssssm:skirtSizeChart){
				LinearLayout tableRow = new LinearLayout(mContext);
				LinearLayout.LayoutParams trParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 4f);

				tableRow.setLayoutParams(trParams);
				tableRow.setGravity(Gravity.CENTER_VERTICAL);

				TextView size_text = getElementTextView(mContext, ssssm.getSize(),1);
				TextView brandSize_text = getElementTextView(mContext, ssssm.getBrandSize(),1);
				TextView skirtLength_text = getElementTextView(mContext, String.valueOf(ssssm.getSkirtLengthInch()),1);
				TextView waist_text = getElementTextView(mContext, String.valueOf(ssssm.getWaistInch()),1);

				tableRow.addView(size_text);
				tableRow.addView(brandSize_text);
				tableRow.addView(skirtLength_text);
				tableRow.addView(waist_text);
				mSizeChartTL.addView(tableRow);
			}
			mSizeChartTL.setVisibility(View.VISIBLE);
			mNoData.setVisibility(View.GONE);
		}else{
			mSizeChartTL.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
		}
		if(sizeChartDialog!=null && !sizeChartDialog.isShowing()) {
			sizeChartDialog.show();
		}
	}

	/**
	 * Two-column belt table with size and brand size, both taken from the model as text, under the
	 * same empty-list and dialog rules as the other charts.
	 */
	public static void showBeltSizeChart(Context mContext, ArrayList<SchoolStoreBeltSizesModel> beltSizeChart,LinearLayout mSizeChartTL,TextView mNoData,Dialog sizeChartDialog) {
		if(beltSizeChart.size()>0){
			LinearLayout headerElements = new LinearLayout(mContext);
			LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3f);
			headerElements.setLayoutParams(headerParams);
			headerElements.setGravity(Gravity.CENTER_VERTICAL);

			TextView size_header = getHeaderElementTextView(mContext,"Size",1);
			TextView brandSize_header = getHeaderElementTextView(mContext,"Brand Size",1);

			headerElements.addView(size_header);
			headerElements.addView(brandSize_header);
			mSizeChartTL.addView(headerElements);

			for (SchoolStoreBeltSizesModel ssbsm:beltSizeChart){
				LinearLayout tableRow = new LinearLayout(mContext);
				LinearLayout.LayoutParams trParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3f);
				tableRow.setLayoutParams(trParams);

				tableRow.setGravity(Gravity.CENTER_VERTICAL);

				TextView size_text = getElementTextView(mContext, ssbsm.getSize(),1);
				TextView brandSize_text = getElementTextView(mContext, ssbsm.getBrandSize(),1);

				tableRow.addView(size_text);
				tableRow.addView(brandSize_text);
				mSizeChartTL.addView(tableRow);
			}
			mSizeChartTL.setVisibility(View.VISIBLE);
			mNoData.setVisibility(View.GONE);
		}else{
			mSizeChartTL.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
		}
		if(sizeChartDialog!=null && !sizeChartDialog.isShowing()) {
			sizeChartDialog.show();
		}
	}

	/**
	 * Five-column table for SchoolStorePinosSizesModel entries with size, brand size, bust, waist
	 * and hip; otherwise it follows the same build, empty-list and dialog rules as
	 * showShirtSizeChart.
	 */
	public static void showPinosSizeChart(Context mContext, ArrayList<SchoolStorePinosSizesModel> pinosSizeChart,LinearLayout mSizeChartTL,TextView mNoData,Dialog sizeChartDialog) {
		if(pinosSizeChart.size()>0){
			LinearLayout headerElements = new LinearLayout(mContext);
			LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 5f);
			headerElements.setLayoutParams(headerParams);
			headerElements.setGravity(Gravity.CENTER_VERTICAL);

			TextView size_header = getHeaderElementTextView(mContext,"Size",1);
			TextView brandSize_header = getHeaderElementTextView(mContext,"Brand Size",1);
			TextView bust_header = getHeaderElementTextView(mContext,"To Fit Bust (in)",1);
			TextView waist_header = getHeaderElementTextView(mContext,"To Fit Waist (in)",1);
			TextView hip_header = getHeaderElementTextView(mContext,"To Fit Hip (in)",1);

			headerElements.addView(size_header);
			headerElements.addView(brandSize_header);
			headerElements.addView(bust_header);
			headerElements.addView(waist_header);
			headerElements.addView(hip_header);
			mSizeChartTL.addView(headerElements);

			for (SchoolStorePinosSizesModel sssspsm:pinosSizeChart){
				LinearLayout tableRow = new LinearLayout(mContext);
				LinearLayout.LayoutParams trParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 5f);

				tableRow.setLayoutParams(trParams);
				tableRow.setGravity(Gravity.CENTER_VERTICAL);

				TextView size_text = getElementTextView(mContext, sssspsm.getSize(),1);
				TextView brandSize_text = getElementTextView(mContext, sssspsm.getBrandSize(),1);
				TextView bust_text = getElementTextView(mContext, String.valueOf(sssspsm.getBustInch()),1);
				TextView waist_text = getElementTextView(mContext, String.valueOf(sssspsm.getWaistInch()),1);
				TextView hip_text = getElementTextView(mContext, String.valueOf(sssspsm.getHipInch()),1);

				tableRow.addView(size_text);
				tableRow.addView(brandSize_text);
				tableRow.addView(bust_text);
				tableRow.addView(waist_text);
				tableRow.addView(hip_text);
				mSizeChartTL.addView(tableRow);
			}
			mSizeChartTL.setVisibility(View.VISIBLE);
			mNoData.setVisibility(View.GONE);
		}else{
			mSizeChartTL.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
		}
		if(sizeChartDialog!=null && !sizeChartDialog.isShowing()) {
			sizeChartDialog.show();
		}
	}

	/**
	 * Creates the banner placed above each shoe type: bold white 18 sp text centered on the
	 * primary color. It uses MATCH_PARENT width with no weight, so unlike the column cells it
	 * spans the whole container.
	 */
	static TextView getTypeHeaderElementTextView(Context mContext,String text){
		Typeface fontStyle = getFontStyle(mContext);
		TextView headerElement=new TextView(mContext);
		LinearLayout.LayoutParams llHP=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		headerElement.setLayoutParams(llHP);
		headerElement.setText(text);
		headerElement.setTextSize(18);
		headerElement.setTextColor(mContext.getResources().getColor(R.color.white));
		headerElement.setTypeface(fontStyle, Typeface.BOLD);
		headerElement.setGravity(Gravity.CENTER);
		headerElement.setPadding(20, 10, 10, 10);
		headerElement.setBackgroundColor(mContext.getResources().getColor(R.color.ColorPrimary));

		return headerElement;
	}

	/**
	 * Creates a bold black 14 sp column header cell. Zero width plus the given weight makes the
	 * parent LinearLayout share the row among cells by weight, so with weight 1 on every cell each
	 * column gets an equal slice whatever its text length.
	 */
	static TextView getHeaderElementTextView(Context mContext,String text,float weight){
		Typeface fontStyle = getFontStyle(mContext);
		TextView headerElement=new TextView(mContext);
		LinearLayout.LayoutParams llHP=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,weight);
		headerElement.setLayoutParams(llHP);
		headerElement.setText(text);
		headerElement.setTextSize(14);
		headerElement.setTextColor(mContext.getResources().getColor(R.color.black));
		headerElement.setTypeface(fontStyle, Typeface.BOLD);
		headerElement.setGravity(Gravity.CENTER);
		headerElement.setPadding(10, 10, 10, 10);

		return headerElement;
	}

	/**
	 * Creates a data cell that matches the header cells but uses regular dark gray text.
	 * TableRow.LayoutParams extends LinearLayout.LayoutParams, so the plain LinearLayout rows
	 * above accept it and apply its zero width and weight the same way.
	 */
	static TextView getElementTextView(Context mContext,String text,float weight){

		Typeface fontStyle = getFontStyle(mContext);
		TextView elementText = new TextView(mContext);
		TableRow.LayoutParams llHP = new TableRow.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,weight);

		elementText.setLayoutParams(llHP); //added the above layout to the TextView that enters the data
		elementText.setText(text); //setting text to be entered by choice
		elementText.setTextSize(14);  //setting the size of text
		elementText.setTextColor(mContext.getResources().getColor(R.color.dark_gray));  //setting the color of text
		elementText.setTypeface(fontStyle);
		elementText.setGravity(Gravity.CENTER);
		elementText.setPadding(10, 10, 10, 10);

		return elementText;
	}

	/**
	 * Loads Roboto-Regular.ttf from the app's assets; each call creates a new Typeface from the
	 * file, and Typeface.createFromAsset throws if the asset is missing, which would abort any
	 * size-chart build.
	 */
	public static Typeface getFontStyle(Context context){
		//Roboto-Regular
		return Typeface.createFromAsset(context.getAssets(),"Roboto-Regular.ttf");
	}
	public static String formURL(Context mContext, String webViewURL){

		SharedPreferences app_prefs = mContext.getSharedPreferences("", MODE_PRIVATE);
		// A missing preference reads as an empty string, so its token is removed from the URL
		// rather than left in place.
		String userName = app_prefs.getString("usernamekey", "");
		String pwd = app_prefs.getString("passwordkey", "");
		String school_organisationName = app_prefs.getString("OrganisationNameKey", "");
		String school_organizationId = app_prefs.getString("orgnizationIdKey", "");

		String branchGUID = app_prefs.getString("BranchGUID", "");
		String branchOrgGUID = app_prefs.getString("OrgGUID", "");
		String studentGUID = app_prefs.getString("StudentGUID", "");
		String webUrl = "https://school.example".replace("/MCBMobileAppService.asmx","");
		String serviceURl = "https://school.example";

		// The replacements run in sequence, so a stored value that itself contains a later token
		// such as "@WEBURL" is expanded too.
		webViewURL = webViewURL.replace("@UNAME", userName);
		webViewURL = webViewURL.replace("@PWD", pwd);
		webViewURL = webViewURL.replace("@SERVICEURL", serviceURl);
		webViewURL = webViewURL.replace("@ORGNAME", school_organisationName);
		webViewURL = webViewURL.replace("@ORGID", school_organizationId);
		webViewURL = webViewURL.replace("@BGUID", branchGUID);
		webViewURL = webViewURL.replace("@ORGGUID", branchOrgGUID);
		webViewURL = webViewURL.replace("@STUGUID", studentGUID);
		webViewURL = webViewURL.replace("@WEBURL", webUrl);

		return  webViewURL;
	}

	/**
	 * Replaces every character except the last three with X, so "9876543210" becomes "XXXXXXX210".
	 * For inputs of three characters or fewer, the loop runs zero times and Math.max keeps the
	 * start index at 0, so the input comes back unchanged.
	 */
	public static String maskPhoneNo(String strPhoneNo){
		String maskPhone="",phoneNumberMask="";
		for(int i=0;i<strPhoneNo.length()-3;i++){
			maskPhone+="X";
		}
		phoneNumberMask=maskPhone+strPhoneNo.substring(Math.max(0, strPhoneNo.length() - 3));

		return phoneNumberMask;
	}

	public static String maskEmail(String email) {
		if(email.contains("@")) {
			// split drops trailing empty pieces, so "abc@" yields a single part and the result
			// loses its @ sign, becoming "abX".
			String[] parts = email.split("@");
			String username = parts[0];
			// Usernames of one or two characters, and an empty one as in "@host", are returned
			// untouched.
			if(username.length()>2) {
				String maskedUsername = username.substring(0,2);
				int maskedChar = username.length() - 2;

				// The loop runs username.length() - 2 times, one X for each character after the
				// first two.
				for (int i = 2; i < maskedChar + 2; i++) {
					maskedUsername += "X";
				}
				if(parts.length>1){
					email = maskedUsername + "@" + parts[1];
				}else{
					email = maskedUsername;
				}
			}
		}
		return email;
	}

	/**
	 * Builds the default thumbnail image address for a YouTube video from the ID that
	 * getVideoIDFromYoutubeURL extracts; an unrecognised link yields an empty ID segment in the
	 * returned address.
	 */
	public static String getThumbnailFromYoutubeURL(String videoUrl){
		videoUrl = getVideoIDFromYoutubeURL(videoUrl);

		return "https://img.youtube.com/vi/"+videoUrl+"/default.jpg";
	}

	/**
	 * Extracts the video ID in two steps. First it takes the text after "v=", or, if there is
	 * none, cuts a known prefix off by its length. Then it trims everything from the first &, # or
	 * ? onward. Example: a link ending in "watch?v=abc123&t=10" gives "abc123". Links matching
	 * none of the forms give an empty ID.
	 */
	public static String getVideoIDFromYoutubeURL(String videoUrl) {
		String videoID = "";
		try{
			// This test runs before the prefix checks, so any link containing "v=" anywhere takes
			// the split path, whatever its prefix.
			if (videoUrl.contains("v=")) {
				String[] parts = videoUrl.split("v=");
				if (parts.length > 1) {
					videoID = parts[1];
				}
			} else if (videoUrl.startsWith("https://youtu.be/")) {
				// 17 is the length of the short-link prefix tested above, so the substring starts
				// exactly at the ID.
				videoID = videoUrl.substring(17);
			} else if (videoUrl.startsWith("https://www.youtube.com/embed/")) {
				// 30 is the length of the embed prefix tested above.
				videoID = videoUrl.substring(30);
			} else if (videoUrl.startsWith("http://www.youtube.com/user/IngridMichaelsonVEVO#p/a/u/1/")) {
				// 57 is the length of the prefix tested above.
				videoID = videoUrl.substring(57);
			}else if (videoUrl.startsWith("http://www.youtube.com/v/")) {
				// 25 is the length of the prefix ending in "/v/" tested above.
				videoID = videoUrl.substring(25);
			}

			// The trims run in the order &, #, then ?. For "abc?x=1#t" the # trim leaves "abc?x=1"
			// and the ? trim then leaves "abc".
			if(videoID.contains("&")){
				videoID = videoID.substring(0, videoID.indexOf("&"));
			}
			if(videoID.contains("#")){
				videoID = videoID.substring(0, videoID.indexOf("#"));
			}
			if(videoID.contains("?")){
				videoID = videoID.substring(0, videoID.indexOf("?"));
			}
		}catch (Exception e){
			// A null videoUrl throws on the first contains call and lands here, so the method
			// returns the empty ID instead of propagating the exception.
			e.printStackTrace();
		}
		return videoID;
	}

	/**
	 * Treats null, an empty string and the text "null" in any letter case as having no value;
	 * whitespace-only strings such as " " count as having one.
	 */
	public static boolean isStringHasValue(String value) {
		if(value==null || value.length()<=0 || value.equalsIgnoreCase("null")){
			return false;
		}
		return true;
	}

	/**
	 * Builds an identifier tagged by its source: "02" plus Settings.Secure.ANDROID_ID when that is
	 * non-null, otherwise "03" plus Build.SERIAL, otherwise null. The Firebase subscription
	 * helpers pass the result on unchanged, so a null here reaches their server call.
	 */
	public static String getDeviceId( Context ctx ){
		String id;
		String android_id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Build.SERIAL is read only above API 8; on API 8 itself the serial branch is skipped.
		String serialnum = ( Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO ? Build.SERIAL : null );
		if ( android_id != null ) id = "02" + android_id;
		else if ( serialnum != null ) id = "03"+serialnum;
		else id= null;
		return id;
	}

	/**
	 * Returns the stored theme id, or 1 when none has been saved.
	 */
	public static int getThemeId(Context mContext)
	{
		SharedPreferences app_prefs = mContext.getSharedPreferences("", MODE_PRIVATE);
		app_prefs.edit();
		return app_prefs.getInt("ThemeIdKey", 1);
	}

	/**
	 * Maps a server menu key to a new instance of that screen's fragment. Keys are matched exactly
	 * and with case sensitivity. menuName must not be null, because a switch on a null String
	 * throws NullPointerException.
	 */
	public static Fragment getMenuFragment(Context mContext,String menuName,String menuTitle){
		Fragment fragment=null;
		switch (menuName) {
			case "notifications":
				fragment = new NotificationsFragment();
				break;
			case "messages":
				fragment = new MessagesFragment();
				break;
			case "announcements":
				fragment = new AnnouncementsFragment();
				break;
			case "conversations":
				fragment = new ConversationGroupFragment();
				break;
			case "assignments":
				fragment = new AssignmentTabsFragment();
				break;
			case "impressaccount":
				fragment = new ImpressAccountFragment();
				break;
			// "feedetails", "designmatecontent" and "schoolstore" leave fragment null instead of
			// reaching default, so callers must check for null before any fragment transaction.
			case "feedetails":
				break;
			case "reportcard":
				fragment = new RepotCardFragment();
				break;
			case "chat":
				fragment = new ParentChatFragment();
				break;
			case "timetable":
				fragment = new TimetableFragment();
				break;
			case "transportinfo":
				fragment = new TransportInfoFragment();
				break;
			case "hostel_gatepass_request":
				fragment = new HostelGatepassFragment();
				break;
			case "hostel_student_observations":
				fragment = new HostelStudentObservationFragment();
				break;
			case "hostel_student_attendance":
				fragment = new HostelAttendanceFragment();
				break;
			case "hostel_student_leaves":
				fragment = new HostelLeaveDetailsFragment();
				break;
			case "hostel_student_announcements":
				fragment = new HostelAnnouncementsFragment();
				break;
			case "lunchmenu":
				fragment = new LunchMenuFragment();
				break;
			case "summative_exams":
				fragment = new SummativeExamsFragment();
				break;
			case "monthlyevents":
				fragment = new EventsFragment();
				break;
			case "eventcalendar":
				fragment = new EventCalenderFragment();
				break;
			case "google_class_rooms_announcements":
				fragment = new GoogleClassRoomsAnnouncementsFragment();
				break;
			case "google_class_rooms_assignments":
				fragment = new GoogleClassRoomsAssignmentsFragment();
				break;
			case "designmatecontent":
				break;
			case "ipeexams":
				fragment = new IPEFragment();
				break;
			case "evaluationreportcard":
				fragment = new EvaluationReportCardFragment();
				break;
			case "onlineexam":
				fragment = new OnlineExamsFragment();
				break;
			case "objectiveexams":
				fragment = new ObjectiveFragment();
				break;
			case "zoom_online_classes":
				fragment = new OnlineZoomClassesOnDateFragment();
				break;
			case "classdiary":
				fragment = new ClassDiaryFragment();
				break;
			case "siblingenquiry":
				fragment = new AdmissionEnquiryFormFragment();
				break;
			case "schoolstore":
				break;
			case "learning":
				fragment = new LearningFragment();
				break;
			case "gallery":
				fragment = new NewGalleryFragment();
				break;
			case "parentconcernform":
				fragment = new ParentConcernFormFragment();
				break;
			case "otherexams":
				fragment = new OtherExamsReportCardFragment();
				break;
			case "anecdotes":
				fragment = new AnecdotesFragment();
				break;
			case "discipline":
				fragment = new DisciplineFragment();
				break;
			case "dynamicforms":
				fragment = new DynamicFormsFragment();
				break;
			case "attendance":
				fragment = new AttendanceFragment();
				break;
			case "digital_document_library":
				fragment = new StudentCertificatesFragment();
				break;
			case "hand_book":
				fragment = new HandBookFragment();
				break;
			case "library":
				fragment = new LibraryClassFragment();
				break;
			case "feedbackforms":
				fragment = new FeedbackFormsFragment();
				break;
			case "health":
				fragment = new HealthInfoFragment();
				break;
			case "studentdailylogreport":
				fragment = new StudentDailyLogFragment();
				break;
			// Unrecognised keys, including case variants of known ones, open the home fragment.
			default:
				fragment = new MenuHomeFragment1();
				break;
		}
		return fragment;
	}

	/**
	 * Filters the menu list down to entries the app shows natively. An entry is kept when it has
	 * no web-view URL and no redirect URL (null, empty or "null"), a non-null name other than
	 * schoolstore or feedetails in any case, and an id missing from the stored inactive-menu JSON.
	 * Input order is kept, and the input list is only read.
	 */
	public static ArrayList<MenuModelClass> getMenuWithOutUrls(Context mContext,ArrayList<MenuModelClass> menuList){
		String strInActiveMenus="";
		SharedPreferences app_prefs = mContext.getSharedPreferences("", MODE_PRIVATE);
		// The default "[]" parses to an empty list, so when nothing is stored every menu passes
		// the inactive check.
		strInActiveMenus = app_prefs.getString("InActiveMenus", "[]");
		Gson gson = new Gson();
		ArrayList<MenuModelClass> result =null;
		// The TypeToken keeps the generic element type, so Gson builds StudentInActiveMenusModel
		// objects rather than untyped maps.
		ArrayList<StudentInActiveMenusModel> studentInActiveMenus=gson.fromJson(strInActiveMenus, new TypeToken<ArrayList<StudentInActiveMenusModel>>() {}.getType());
		result = new ArrayList<>();
		for (MenuModelClass mc:menuList){
			String menuName = mc.getMenuName();
			String redirectURL = mc.getRedirectURL();
			String webViewURL = mc.getWebViewURL();
			// Example: a menu with webViewURL "null", a null redirectURL and the name
			// "attendance", whose id is not inactive, is kept; the same menu with a redirect URL
			// set, or named "SchoolStore", is dropped.
			if(((webViewURL==null || webViewURL.length()<=0 || webViewURL.equalsIgnoreCase("null"))
					&& (redirectURL==null || redirectURL.length()<=0 || redirectURL.equalsIgnoreCase("null"))
					&& (menuName!=null) && (!menuName.equalsIgnoreCase("schoolstore") && !menuName.equalsIgnoreCase("feedetails")
					&& isMenuActive(studentInActiveMenus,mc.getMenuId())))){
				result.add(mc);
			}
		}
		return result;
	}

	/**
	 * Returns false as soon as an inactive entry's master menu id equals actionMenuId, and true
	 * otherwise; a null list counts as having no inactive menus, so every id is active.
	 */
	public static boolean isMenuActive(ArrayList<StudentInActiveMenusModel> studentInActiveMenus,int actionMenuId){
		if(studentInActiveMenus!=null){
			for (StudentInActiveMenusModel simam:studentInActiveMenus){
				if(actionMenuId==simam.getMasterMobileAppMenuId()){
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Copies the selected student's profile into the preferences store under the keys other
	 * helpers read, such as orgnizationIdKey, UseridKey, studentEnrollmentIdKey and ClassidKey for
	 * the view logs, and StudentGUID, BranchGUID and OrganisationNameKey for formURL. A null
	 * getter value removes its key, so later reads get their defaults. commit() writes
	 * synchronously, so the values are saved before this returns.
	 */
	public static void loadStudentData(Context context,StudentInfoModel sm){
		SharedPreferences app_prefs = context.getSharedPreferences("", MODE_PRIVATE);

		SharedPreferences.Editor editor = app_prefs.edit();

		editor.putString("UseridKey", sm.getUserID());
		editor.putString("studentEnrollmentIdKey", sm.getStudentEnrollmentId());
		editor.putString("academicyearIdKey", sm.getAcademicYearID());
		editor.putString("AcademicYearKey", sm.getAcademicYear());
		editor.putString("ClassidKey", sm.getClassID());
		editor.putString("BranchSectionIDKey",sm.getBranchSectionID());
		editor.putString("branchnameKey", sm.getBranchName());
		editor.putString("Name",sm.getFullName());
		editor.putString("Class", sm.getClassName());
		editor.putString("EnrollmentCode", sm.getStudentEnrollmentCode());
		editor.putString("ProfilePicPath", sm.getPhotoUpload());

		editor.putString("orgnizationIdKey", sm.getOrganisationID());
		editor.putString("BranchIdKey", sm.getBranchID());
		// The location id is stored as text through string concatenation, so a numeric 5 becomes
		// "5".
		editor.putString("LocIdKey",  ""+sm.getLocationID());
		editor.putString("SectionNameKey", sm.getSection());
		editor.putString("OrganisationNameKey", sm.getOrganisationName());
		editor.putString("UserTypeIdKey", sm.getUserTypeID());

		editor.putString("StudentGUID", sm.getStudentGUID());
		editor.putString("BranchGUID", sm.getBranchGUID());

		editor.putString("Parent_address", sm.getAddress());
		editor.putString("Father_name", sm.getFatherName());
		editor.putString("Mother_name", sm.getMotherName());

		editor.putString("Father_phone", sm.getFatherPhone());
		editor.putString("Mother_phone", sm.getMotherPhone());
		editor.putString("Father_email_id", sm.getFatherEmailID());
		editor.putString("Mother_email_id", sm.getMotherEmailID());

		editor.putString("FacebookURL", sm.getFacebookURL());
		editor.putString("LikedInURL", sm.getLinkedInURL());
		editor.putString("InstagramURL", sm.getInstagramURL());
		editor.putString("tumblrUrl", sm.getTumblrUrl());
		editor.putString("TwitterURL", sm.getTwitterURL());
		editor.putString("YouTubeURL", sm.getYouTubeURL());

		editor.commit();
	}

	/**
	 * Posts an error report with the message, context parameters, device description, page name
	 * and school API key. The call is queued asynchronously and both callbacks are empty, so the
	 * caller learns nothing of its outcome. params must not be null.
	 */
	public static void sendExceptionMail(Context context,String message, String params,String pageName) {

		// When params is empty, the report is tagged with the db_url string resource followed by
		// the stored username.
		if(params.length()==0) {
			SharedPreferences app_prefs = context.getSharedPreferences("", MODE_PRIVATE);
			String schoolName = app_prefs.getString("schoolNamekey", "");
			params = context.getResources().getString(R.string.db_url) + ": " + app_prefs.getString("usernamekey", "");
		}

		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		String device_description = "Android" +"," +manufacturer+","+model;
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("ErrorMessage", message);
		// Example: params P on manufacturer M, model X gives "Android Common Parent App::  P
		// Device Info : Android,M,X" under the Paramas key.
		dataMap.put("Paramas", "Android Common Parent App::  "+params+" Device Info : "+device_description);
		dataMap.put("PageName",pageName);
		dataMap.put("apikey", getSchoolApiKey(context));

		ApiInterface apiService =
				ApiClient.getClient1(context).create(ApiInterface.class);
		Call<String> call = apiService.SendExceptionMail(dataMap);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {

			}
		});
	}

	/**
	 * Creates a new Ably realtime client, listens for the push-activation broadcast, starts push
	 * activation and subscribes this device to four fixed channels. The subscriptions are
	 * requested right after activate() returns, without waiting for the activation broadcast. Only
	 * AblyException is caught, and it is printed.
	 */
	public static void activateAbly(Context mContext){
		AblyRealtime ablyRealtime = null;
		try {
			ablyRealtime = new AblyRealtime("YOUR_ABLY_API_KEY");
			// The Android context is attached before push.activate() is called below, so the
			// client has a context when activation starts.
			ablyRealtime.setAndroidContext(mContext);
			BroadcastReceiver receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					ErrorInfo error = IntentUtils.getErrorInfo(intent);
					if (error != null) {
					}
				}
			};

			// Registering through the application context's LocalBroadcastManager ties the
			// receiver to the app's lifetime instead of to mContext; each activateAbly call adds
			// one more receiver.
			LocalBroadcastManager.getInstance(mContext.getApplicationContext()).registerReceiver(
					receiver,
					new IntentFilter("io.ably.broadcast.PUSH_ACTIVATE")
			);

			ablyRealtime.push.activate();
			String ablyDeviceId = ablyRealtime.device().id;
			// Each subscribeDeviceAsync call runs on its own; a failure on one channel does not
			// stop the others, and errors reach only the empty onError handlers while successes
			// are logged.
			ablyRealtime.channels.get("corp6_1_45").push.subscribeDeviceAsync(new CompletionListener() {
				@Override
				public void onSuccess() {
					Log.v("Ably","ON SUCCESS");
				}

				@Override
				public void onError(ErrorInfo errorInfo) {
				}
			});
			ablyRealtime.channels.get("Test").push.subscribeDeviceAsync(new CompletionListener() {
				@Override
				public void onSuccess() {
					Log.v("Ably","ON SUCCESS");
				}

				@Override
				public void onError(ErrorInfo errorInfo) {
				}
			});
			ablyRealtime.channels.get("Test:announcement").push.subscribeDeviceAsync(new CompletionListener() {
				@Override
				public void onSuccess() {
					Log.v("Ably","ON SUCCESS");
				}

				@Override
				public void onError(ErrorInfo errorInfo) {
				}
			});
			ablyRealtime.channels.get("Test:announcement3").push.subscribeDeviceAsync(new CompletionListener() {
				@Override
				public void onSuccess() {
					Log.v("Ably","ON SUCCESS");
				}

				@Override
				public void onError(ErrorInfo errorInfo) {
				}
			});
		} catch (AblyException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Subscribes the device to one Firebase Cloud Messaging topic per channel and handles each
	 * topic's outcome separately. A failed subscription is reported through sendExceptionMail, and
	 * a successful one is recorded on the server through SaveSubscribedChannels, both only if a
	 * network is up when the callback runs. The stored organisation id must be integer text, since
	 * it is parsed inside the callback.
	 */
	public static void subscribeFirebaseChannel(Context mContext, Activity activity, int studentEnrollmentId, ArrayList<NotificationChannelModel> subscribedChannels){
		String deviceToken = "";
		SharedPreferences app_prefs = mContext.getSharedPreferences("", MODE_PRIVATE);
		Boolean ablyActivated = app_prefs.getBoolean("AblyActivated",false);
		String ablyApiKey = app_prefs.getString("AblyApiKey", "");
		deviceToken =  app_prefs.getString("regId", "");
		String url = mContext.getResources().getString(R.string.db_url);
		String schoolName = app_prefs.getString("schoolNameKey", "");
		String username = app_prefs.getString("usernamekey", "");
		String ablyDeviceId  = app_prefs.getString("AblyDeviceId", "");
		String userId = app_prefs.getString("UseridKey", "0");
		String organisationId = app_prefs.getString("orgnizationIdKey", "0");
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		String deviceType = "Android" +"," +manufacturer+","+model;
		final String deviceIdF = Utility.getDeviceId(activity);
		final String deviceTypeF = deviceType;

		final String organisationIdF = organisationId;
		final String deviceTokenF =  deviceToken;

		// logInfo goes only into failure reports and tags them with the device token, the db_url
		// resource, the school name and the username.
		final String logInfo = "DeviceToken: "+deviceToken+ ", Url: " + url + ", School: " + schoolName + ", Credentials: "+  username;

		final String packageName = mContext.getPackageName();
		// An empty channel list returns without any network activity.
		for(NotificationChannelModel nc:subscribedChannels){
			final String topicName = nc.getChannelName();
			// Each subscribeToTopic call returns its own Task, so the listeners for different
			// topics can complete in any order.
			FirebaseMessaging.getInstance().subscribeToTopic(topicName).addOnCompleteListener(new OnCompleteListener<Void>() {
				@Override
				public void onComplete(@NonNull Task<Void> task) {
					// After reporting a failure the listener returns, so a server record is
					// written only for topics that Firebase confirmed.
					if (!task.isSuccessful()) {
						String msg = "Subscribe Channel: "+topicName +", "+logInfo ;
						if(hasNetworkConnection(mContext)){
							// Failure reports use the app_name string from com.downloader's R
							// class as their page name.
							sendExceptionMail(mContext, "Subscribed", msg, mContext.getString(com.downloader.R.string.app_name));
						}
						return;
					}
					// Connectivity is checked when the callback fires, not when the method was
					// called, so a success that arrives while offline is not recorded on the
					// server.
					if(hasNetworkConnection(mContext)){
						// Integer.parseInt runs inside the completion callback, so a non-numeric
						// stored organisation id throws there rather than at the call site. The
						// topic goes in the subscribed-channels argument and an empty string in
						// the unsubscribed one.
						SaveSubscribedChannels(mContext, username, userId, studentEnrollmentId, deviceTokenF,deviceIdF, deviceTypeF, deviceTokenF, Integer.parseInt(organisationIdF),packageName ,"", deviceTypeF, topicName, "");
					}
				}
			});
		}
	}

	/**
	 * Removes the device from each channel's Firebase topic, using the same per-topic reporting,
	 * connectivity check and organisation-id parsing as subscribeFirebaseChannel.
	 */
	public static void unsubscribeFirebaseChannel(Context mContext, Activity activity, int studentEnrollmentId, ArrayList<NotificationChannelModel> subscribedChannels){
		String deviceToken = "";
		SharedPreferences app_prefs = mContext.getSharedPreferences("", MODE_PRIVATE);
		Boolean ablyActivated = app_prefs.getBoolean("AblyActivated",false);
		String ablyApiKey = app_prefs.getString("AblyApiKey", "");
		deviceToken =  app_prefs.getString("regId", "");
		String url = mContext.getResources().getString(R.string.db_url);
		String schoolName = app_prefs.getString("schoolNameKey", "");
		String username = app_prefs.getString("usernamekey", "");
		String ablyDeviceId  = app_prefs.getString("AblyDeviceId", "");
		String userId = app_prefs.getString("UseridKey", "0");
		String organisationId = app_prefs.getString("orgnizationIdKey", "0");
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		String deviceType = "Android" +"," +manufacturer+","+model;
		final String deviceIdF = Utility.getDeviceId(activity);
		final String deviceTypeF = deviceType;

		final String organisationIdF = organisationId;
		final String deviceTokenF =  deviceToken;

		final String logInfo = "DeviceToken: "+deviceToken+ ", Url: " + url + ", School: " + schoolName + ", Credentials: "+  username;

		final String packageName = mContext.getPackageName();
		for(NotificationChannelModel nc:subscribedChannels){
			final String topicName = nc.getChannelName();
			FirebaseMessaging.getInstance().unsubscribeFromTopic(topicName).addOnCompleteListener(new OnCompleteListener<Void>() {
				@Override
				public void onComplete(@NonNull Task<Void> task) {
					if (!task.isSuccessful()) {
						String msg = "UnSubscribe Channel: "+topicName +", "+logInfo ;
						if(hasNetworkConnection(mContext)){
							sendExceptionMail(mContext, "UnSubscribed", msg, mContext.getString(com.downloader.R.string.app_name));
						}
						return;
					}
					if(hasNetworkConnection(mContext)){
						// Here the topic fills the unsubscribed-channels argument and the
						// subscribed one is empty, the reverse of the subscribe path.
						SaveSubscribedChannels(mContext, username, userId, studentEnrollmentId, deviceTokenF,deviceIdF, deviceTypeF, deviceTokenF, Integer.parseInt(organisationIdF),packageName ,"", deviceTypeF, "", topicName);
					}
				}
			});
		}
	}

	/**
	 * Deactivates Ably push for this device only when the AblyActivated flag is true and the
	 * stored Ably API key and device id are both non-empty; otherwise it does nothing. It
	 * deactivates through the realtime client that MyApplication returns for the stored key. The
	 * flag and stored ids are left in place afterwards.
	 */
	public static void deactivateAbly(Context mContext){
		SharedPreferences app_prefs = mContext.getSharedPreferences("", MODE_PRIVATE);
		Boolean ablyActivated = app_prefs.getBoolean("AblyActivated",false);
		// getBoolean defaults to false, so a device that never stored the flag skips deactivation
		// entirely.
		if(ablyActivated) {
			String ablyApiKey = app_prefs.getString("AblyApiKey", "");
			String url = mContext.getResources().getString(R.string.db_url);
			String schoolName = app_prefs.getString("schoolNameKey", "");
			String username = app_prefs.getString("usernamekey", "");
			String password = app_prefs.getString("passwordkey", "");
			String ablyDeviceId = app_prefs.getString("AblyDeviceId", "");
			String logInfo = "AblyDeviceId: " + ablyDeviceId + ", Url: " + url + ", School: " + schoolName + ", Credentials: "+  username;
			if(ablyApiKey!=null && ablyApiKey.length()>0 && (ablyDeviceId!=null && ablyDeviceId.length()>0)) {
				try {
					MyApplication.getInstance().getAblyRealtime(ablyApiKey).push.deactivate();
				} catch (Exception e) {
					// An exception from getting the client or deactivating is reported when a
					// network is available, then printed; it is not rethrown.
					if (hasNetworkConnection(mContext)) {
						sendExceptionMail(mContext, e.getMessage(), logInfo, mContext.getString(com.downloader.R.string.app_name));
					}
					e.printStackTrace();

				}
			}
		}
	}

	/**
	 * Tells the server that the student is logging out of this device, sending the stored user id,
	 * enrollment id and registration token with the school API key. Missing values are sent as
	 * their "0" defaults. The response is ignored, and local preferences are not cleared here.
	 */
	public static void LogoutStudent(Context mContext){
		SharedPreferences app_prefs = mContext.getSharedPreferences("", MODE_PRIVATE);

		String studentEnrollmentId = app_prefs.getString("studentEnrollmentIdKey", "0");
		String regId = app_prefs.getString("regId", "0");
		String userId = app_prefs.getString("UseridKey", "0");

		ApiInterface apiService =
				ApiClient.getClient1(mContext).create(ApiInterface.class);
		// Integer.parseInt on both ids runs before enqueue, so a non-numeric stored value throws
		// NumberFormatException to the caller and no request is sent.
		Call<String> call = apiService.LogoutStudent(Integer.parseInt(userId), Integer.parseInt(studentEnrollmentId), regId, getSchoolApiKey(mContext));
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
			}
		});
	}

	/**
	 * Sends one registration record for this device, carrying a newly subscribed or unsubscribed
	 * channel name along with user, enrollment, device and organisation details and the school API
	 * key. Only the HTTP status code or the failure message is logged. The try block catches
	 * errors thrown while building the client or the call; network failures arrive in onFailure
	 * instead.
	 */
	public static void SaveSubscribedChannels(Context mContext,String userName, String userId, int studentEnrollmentId, String ablyDeviceId, String deviceId, String deviceType, String deviceToken, int organisationId, String packageName, String ablyApiKey, String deviceName, String subscribedChannels, String unsubscribedChannels){
		try {
			ApiInterface apiService =ApiClient.getClient1(mContext).create(ApiInterface.class);
			Call<String> call = apiService.SaveSubscribedChannels(userName, userId, studentEnrollmentId, ablyDeviceId, deviceId, deviceType, deviceToken, organisationId, packageName, ablyApiKey, deviceName, subscribedChannels, unsubscribedChannels,getSchoolApiKey(mContext));
			call.enqueue(new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					Log.v("onResponse",""+response.code());
				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					Log.v("onFailure",""+t.getMessage());
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Formats an amount with the stored CurrencyDecimalValue (default 2) as a fixed number of
	 * decimals, so 1234.5 with 2 gives "1234.50". When that setting is 0 or negative, the
	 * DecimalFormat text is kept instead: up to two decimals with trailing zeros dropped, so
	 * 1234.5 gives "1234.5" and 10.0 gives "10". Both formatters follow the default locale's
	 * decimal separator.
	 */
	public static String currencyFormat(Context context, double totalAmount) {
		String strAmount;
		DecimalFormat df;

		df = new DecimalFormat("###.##");

		int currencyDecimalPalaces = getSharedPrefs(context).getInt("CurrencyDecimalValue", 2);

		strAmount = df.format(totalAmount);

		if(currencyDecimalPalaces > 0){
			try {
				// The pattern is built at run time, for example "%.2f" for two places; if
				// formatting throws, the DecimalFormat text is used again.
				strAmount = String.format("%."+currencyDecimalPalaces+"f", totalAmount);
			} catch (Exception e) {
				e.printStackTrace();
				strAmount = df.format(totalAmount);
			}
		}

		return strAmount;
	}

	/**
	 * Returns the absolute path of the app-specific external files directory on primary storage,
	 * which from API 19 needs no storage permission. When that directory is unavailable, it falls
	 * back to the root of shared external storage.
	 */
	public static String getStorageDir(Context context) {
		String SDCardRoot = null;
		File[] dirs = context.getExternalFilesDirs(null);
		// The first entry is the primary storage and can be null when that storage is unavailable,
		// hence the null check before its path is read.
		if (dirs != null && dirs.length > 0 && dirs[0] != null) {
			SDCardRoot = context.getExternalFilesDirs(null)[0].getAbsolutePath();
		}
		if (SDCardRoot == null) {
			SDCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return SDCardRoot == null ? "" : SDCardRoot;
	}

	/**
	 * Returns the stored currency label followed by one space, ready to prefix an amount; with
	 * nothing usable stored, it returns "Rs ".
	 */
	public static String getCurrency(Context context) {
		SharedPreferences app_prefs = context.getSharedPreferences("", MODE_PRIVATE);
		String currency = app_prefs.getString("Currency", "Rs");

		// getString returns its default only when the key is absent, so a stored empty value or
		// the text "null" needs this second fallback.
		if(currency==null || currency.length()==0 || currency.equalsIgnoreCase("null")){
			currency="Rs";
		}
		return currency + " ";
	}

	/**
	 * Records on the server that the student viewed a learning link. It sends the stored user,
	 * enrollment, organisation and class ids, each "0" when absent, with the subject GUID and the
	 * chapter, topic and link ids. Numeric arguments are sent as decimal text, so isEnd 1 becomes
	 * "1". The request is queued and its outcome is only logged.
	 */
	public static void saveLinkViewLog(Context context,String mySubjectGUID, int chapterId, int topicId, int subjectLinkId, int isEnd){
		SharedPreferences app_prefs = context.getSharedPreferences("", MODE_PRIVATE);
		String organizationId = app_prefs.getString("orgnizationIdKey", "0");
		String userId = app_prefs.getString("UseridKey", "0");
		String studentEnrollmentId = app_prefs.getString("studentEnrollmentIdKey", "0");
		String classId = app_prefs.getString("ClassidKey", "0");

		// All values travel as strings in one field map; the map keys are the field names the
		// endpoint receives.
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("UserID", userId);
		dataMap.put("StudentEnrollmentID", studentEnrollmentId);
		dataMap.put("OrganisationID", organizationId);
		dataMap.put("ClassID", classId);
		dataMap.put("ChapterID", String.valueOf(chapterId));
		dataMap.put("TopicID",  String.valueOf(topicId));
		dataMap.put("SubjectGUID",  mySubjectGUID);
		dataMap.put("SubjectLinkID",  String.valueOf(subjectLinkId));
		dataMap.put("IsEnd",  String.valueOf(isEnd));
		dataMap.put("apikey", getSchoolApiKey(context));

		ApiInterface apiService =
				ApiClient.getClient1(context).create(ApiInterface.class);
		Call<String> call = apiService.SaveLinkViewLog(dataMap);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				Log.d("SaveLinkViewLog","onResponse");
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				Log.d("SaveLinkViewLog","onFailure");
			}
		});
	}

	/**
	 * Same request shape as saveLinkViewLog, except that the item id is sent under
	 * SubjectTopicsNoteID to the note-view endpoint.
	 */
	public static void saveNoteViewLog(Context context,String mySubjectGUID, int chapterId, int topicId, int subjectTopicsNoteId, int isEnd){
		SharedPreferences app_prefs = context.getSharedPreferences("", MODE_PRIVATE);
		String organizationId = app_prefs.getString("orgnizationIdKey", "0");
		String userId = app_prefs.getString("UseridKey", "0");
		String studentEnrollmentId = app_prefs.getString("studentEnrollmentIdKey", "0");
		String classId = app_prefs.getString("ClassidKey", "0");

		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("UserID", userId);
		dataMap.put("StudentEnrollmentID", studentEnrollmentId);
		dataMap.put("OrganisationID", organizationId);
		dataMap.put("ClassID", classId);
		dataMap.put("ChapterID", String.valueOf(chapterId));
		dataMap.put("TopicID",  String.valueOf(topicId));
		dataMap.put("SubjectGUID",  mySubjectGUID);
		dataMap.put("SubjectTopicsNoteID",  String.valueOf(subjectTopicsNoteId));
		dataMap.put("IsEnd",  String.valueOf(isEnd));
		dataMap.put("apikey", getSchoolApiKey(context));

		ApiInterface apiService =
				ApiClient.getClient1(context).create(ApiInterface.class);
		Call<String> call = apiService.SaveNoteViewLog(dataMap);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				Log.d("SaveNoteViewLog","onResponse");
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				Log.d("SaveNoteViewLog","onFailure");
			}
		});
	}


	/**
	 * Same request shape as saveLinkViewLog, except that the item id is sent under VideoLinkID to
	 * the video-view endpoint.
	 */
	public static void saveVideoViewLog(Context context,String mySubjectGUID, int chapterId, int topicId, int videoLinkId, int isEnd){
		SharedPreferences app_prefs = context.getSharedPreferences("", MODE_PRIVATE);
		String organizationId = app_prefs.getString("orgnizationIdKey", "0");
		String userId = app_prefs.getString("UseridKey", "0");
		String studentEnrollmentId = app_prefs.getString("studentEnrollmentIdKey", "0");
		String classId = app_prefs.getString("ClassidKey", "0");

		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("UserID", userId);
		dataMap.put("StudentEnrollmentID", studentEnrollmentId);
		dataMap.put("OrganisationID", organizationId);
		dataMap.put("ClassID", classId);
		dataMap.put("ChapterID", String.valueOf(chapterId));
		dataMap.put("TopicID",  String.valueOf(topicId));
		dataMap.put("SubjectGUID",  mySubjectGUID);
		dataMap.put("VideoLinkID",  String.valueOf(videoLinkId));
		dataMap.put("IsEnd",  String.valueOf(isEnd));
		dataMap.put("apikey", getSchoolApiKey(context));

		ApiInterface apiService =
				ApiClient.getClient1(context).create(ApiInterface.class);
		Call<String> call = apiService.SaveVideoViewLog(dataMap);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				Log.d("SaveVideoViewLog","onResponse");
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				Log.d("SaveVideoViewLog","onFailure");
			}
		});
	}


	/**
	 * Same request shape as saveLinkViewLog, except that the item id is sent under SubjectFileID
	 * to the file-view endpoint.
	 */
	public static void saveFileViewLog(Context context,String mySubjectGUID, int chapterId, int topicId, int subjectFileId, int isEnd){
		SharedPreferences app_prefs = context.getSharedPreferences("", MODE_PRIVATE);
		String organizationId = app_prefs.getString("orgnizationIdKey", "0");
		String userId = app_prefs.getString("UseridKey", "0");
		String studentEnrollmentId = app_prefs.getString("studentEnrollmentIdKey", "0");
		String classId = app_prefs.getString("ClassidKey", "0");

		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("UserID", userId);
		dataMap.put("StudentEnrollmentID", studentEnrollmentId);
		dataMap.put("OrganisationID", organizationId);
		dataMap.put("ClassID", classId);
		dataMap.put("ChapterID", String.valueOf(chapterId));
		dataMap.put("TopicID",  String.valueOf(topicId));
		dataMap.put("SubjectGUID",  mySubjectGUID);
		dataMap.put("SubjectFileID",  String.valueOf(subjectFileId));
		dataMap.put("IsEnd",  String.valueOf(isEnd));
		dataMap.put("apikey", getSchoolApiKey(context));

		ApiInterface apiService =
				ApiClient.getClient1(context).create(ApiInterface.class);
		Call<String> call = apiService.SaveFileViewLog(dataMap);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				Log.d("SaveFileViewLog","onResponse");
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				Log.d("SaveFileViewLog","onFailure");
			}
		});
	}

	/**
	 * Returns the absolute path of the public Downloads directory, falling back to the shared
	 * external storage root if that lookup returns null. Unlike the app-specific path from
	 * getStorageDir, this location is shared with other apps, and writing there from API 29 on is
	 * subject to scoped-storage rules.
	 */
	@NonNull
	public static String getDownloadStorageDir(Context context) {
		String SDCardRoot = null;
		File downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		if(downloadPath!=null) {
			 SDCardRoot = downloadPath.getAbsolutePath();
		}
		if (SDCardRoot == null) {
			SDCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return SDCardRoot == null ? "" : SDCardRoot;
	}
}
