/*
 * Shows a ListView of Commdatum comment entries. Each row shows the student's name, class and
 * section, the comment date, and a rounded 40-pixel avatar loaded with Picasso. Rows are recycled
 * through a ViewHolder kept as the view's tag. Every bind writes all four views, so no value
 * carries over from another position. The name and the date are parsed as HTML before display.
 */
package com.dalbenia.paramita.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.paramita.activity.R;
import com.dalbenia.paramita.model.Commdatum;
import com.dalbenia.paramita.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class StudentCommentsListAdapter extends BaseAdapter {

	public Context mContext;
	public LayoutInflater inflater;
	Typeface fontMuseo;
	/**
	 * The empty initial list is replaced by the constructor argument; getCount and getView read
	 * that reference directly.
	 */
	List<Commdatum> mstudentList = new ArrayList<>();

	public StudentCommentsListAdapter(Context contxt,
			List<Commdatum> studentList) {

		mContext = contxt;
		mstudentList = studentList;
		inflater = (LayoutInflater) contxt
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
				"museo_sans_500.ttf");
	}

	@Override
	public int getCount() {
		return mstudentList.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Only a newly inflated row has its views looked up and its typefaces set. A recycled row
		// returns its cached holder from the tag.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.list_item_conversation_likes, null);

			holder.name = (TextView) convertView.findViewById(R.id.txv_Name);
			holder.studentCode = (TextView) convertView
					.findViewById(R.id.txv_student_code);
			holder.dateTime = (TextView) convertView
					.findViewById(R.id.txv_date_time);
			holder.profilePic = (ImageView) convertView.findViewById(R.id.img);

			holder.name.setTypeface(fontMuseo);
			holder.studentCode.setTypeface(fontMuseo);
			holder.dateTime.setTypeface(fontMuseo);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Parsing as HTML renders markup in the name instead of showing the tags.
		holder.name.setText(Html.fromHtml(mstudentList.get(position).getStudentName()));

		// Only the class name goes through Html.fromHtml. The section is appended after two
		// spaces, so class "5" and section "A" become "5  A". Joining with a String turns the
		// parsed result back into plain text.
		holder.studentCode.setText(Html.fromHtml(""
				+ mstudentList.get(position).getClassName()) + "  " + mstudentList.get(position).getSection());
		String commentDate = mstudentList.get(position).getCommentCreatedDate();

		// The created date is passed through as it is, parsed as HTML, with no reformatting.
		holder.dateTime.setText(Html.fromHtml(commentDate));

		String url = mstudentList.get(position).getPhotoUpload();

		// The URL counts as a photo only if it is non-null, non-empty, not "null" in any letter
		// case, and does not contain "nopicture" in any letter case. Paths naming a nopicture
		// image therefore load the bundled drawable instead.
		if (url != null
				&& url.length() > 0
				&& !url.equalsIgnoreCase("null")
				&& !url.toLowerCase().contains("nopicture")) {
			// Only the remote branch forces the image view visible; the fallback branch leaves
			// visibility as it was.
			holder.profilePic.setVisibility(View.VISIBLE);
			Picasso.get()
					.load(url)
					.transform(new RoundedTransformation(40, 2))
					.resize(40, 40).centerCrop()
					.into(holder.profilePic);
		} else {
			// The fallback uses the same rounded transform and 40 by 40 center-crop as the remote
			// load, so real and placeholder avatars look alike.
			Picasso.get()
					.load(R.drawable.nopicture)
					.error(R.drawable.nopicture)
					.transform(new RoundedTransformation(40, 2))
					.resize(40, 40).centerCrop()
					.into(holder.profilePic);
		}

		return convertView;
	}

	public static class ViewHolder {
		TextView name, studentCode, dateTime;
		ImageView profilePic;
	}

}
