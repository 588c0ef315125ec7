/*
 * Backs a ListView of student profile cards, one for each entry in the list given to the
 * constructor. Each card shows name, class and section, enrollment code, photo, learning hours and
 * assignment progress. The constructor reads the theme id and the main student's enrollment id
 * from shared preferences once, so later preference changes only appear in a newly built adapter.
 * getView inflates a row only when no recycled view is offered, and caches its child views in a
 * ViewHolder stored as the row's tag. Click handlers are attached once per inflated row. They read
 * the current StudentInfoModel from the clicked view's tag, which every bind refreshes, and pass
 * it to the ProfileDetailsListener.
 */
package com.dalbenia.paramita.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalbenia.paramita.activity.R;
import com.dalbenia.paramita.interfaces.ProfileDetailsListener;
import com.dalbenia.paramita.model.AssignmentCountsModel;
import com.dalbenia.paramita.model.LearningHoursModel;
import com.dalbenia.paramita.model.StudentInfoModel;

import java.util.ArrayList;

public class SiblingsAdapter extends BaseAdapter {

    private static final String TAG = SiblingsAdapter.class.getName();

    /**
     * Replaced by the constructor argument; getCount and getView read this reference directly, so
     * the size and the order of rows follow whatever the caller's list holds.
     */
    private ArrayList<StudentInfoModel> mSiblingsList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    private Typeface fontMuseo;
    private ProfileDetailsListener listener;
    private SharedPreferences mSharedPref;
    /**
     * The initial 1 matters only as the fallback passed to getInt when no "ThemeIdKey" value is
     * stored.
     */
    private int themeId = 1;
    /**
     * Compared in getView with each sibling's enrollment id to decide whether that row's delete
     * icon is hidden; "0" is used when the preference is absent.
     */
    private String mainStudentEnrollmentId = "0";



    public SiblingsAdapter(Context contxt, ArrayList<StudentInfoModel> siblingsList,ProfileDetailsListener listener) {

        mContext = contxt;
        mSiblingsList = siblingsList;
        this.listener = listener;
        inflater = (LayoutInflater) contxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "museo_sans_500.ttf");
        mSharedPref = mContext.getSharedPreferences("", Context.MODE_PRIVATE);
        mSharedPref.edit();
        themeId = mSharedPref.getInt("ThemeIdKey", themeId);
        mainStudentEnrollmentId = mSharedPref.getString("main_student_enrollment_id", "0");

    }

    @Override
    public int getCount() {
        return mSiblingsList.size();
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

        // Only a freshly inflated row gets its holder, typefaces, fixed progress and click
        // listeners. Recycled rows keep all of that, so anything that depends on the position must
        // be set after this branch.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_siblings_new, null);

            holder.name = (TextView) convertView.findViewById(R.id.txv_name);
            holder.className = (TextView) convertView.findViewById(R.id.txv_class);
            holder.mStudentCode = (TextView) convertView.findViewById(R.id.txv_student_code);
            holder.branchName = (TextView) convertView.findViewById(R.id.txv_branch_name);
            holder.profilePic = (ImageView) convertView.findViewById(R.id.img_profile_pic);
            holder.mSiblingsRL = (RelativeLayout) convertView.findViewById(R.id.siblings_rl);
            holder.imgDelete = ((ImageView) convertView.findViewById(R.id.img_delete));
            holder.mLearningHours = ((TextView)convertView.findViewById(R.id.text_total_hours));
            holder.mTotalCompleted = ((TextView)convertView.findViewById(R.id.txv_completed));
            holder.mOutOfTotal = ((TextView)convertView.findViewById(R.id.txv_out_of_total));
            holder.mDashBoard = ((Button) convertView.findViewById(R.id.btn_dashboard));
            holder.mProgressbar = ((ProgressBar) convertView.findViewById(R.id.progress_bar));
            // Set once per inflated row and never changed on bind, so every row's bar stays at
            // this value.
            holder.mProgressbar.setProgress(100);


            holder.name.setTypeface(fontMuseo);
            holder.className.setTypeface(fontMuseo);
            holder.mStudentCode.setTypeface(fontMuseo);
            // Storing the holder as the tag lets the else branch recover the cached child views
            // without calling findViewById again.
            convertView.setTag(holder);

            // The listener is tied to the view, not to a position, and reads the model from the
            // tag at click time. A recycled row therefore reports the sibling it currently shows.
            holder.mSiblingsRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StudentInfoModel studentInfoModel = (StudentInfoModel) view.getTag();

                    // With no listener, the tap is ignored.
                    if (listener!=null)
                        listener.navigateToNextScreen(studentInfoModel);
                }
            });

            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete icon uses the same tag lookup but routes to
                    // onProfileClickListener rather than navigateToNextScreen.
                    StudentInfoModel studentInfoModel = (StudentInfoModel) view.getTag();
                    if (listener!=null)
                        listener.onProfileClickListener(studentInfoModel);
                }
            });



        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        StudentInfoModel studentInfoModel = mSiblingsList.get(position);

        // Both tags must be refreshed on every bind because the click handlers were attached when
        // the row was first inflated, possibly for another position.
        holder.mSiblingsRL.setTag(studentInfoModel);
        holder.imgDelete.setTag(studentInfoModel) ;

        // Class and section are joined with " - " and parsed as HTML. For example, class "5" and
        // section "A" become "5 - A", and any markup in the values is rendered rather than shown
        // as text.
        holder.className.setText(Html.fromHtml(studentInfoModel.getClassName() + " - " + studentInfoModel.getSection()));
        holder.mStudentCode.setText(studentInfoModel
                .getStudentEnrollmentCode());


        String photoUpload = mSiblingsList.get(position).getPhotoUpload();

        // A photo path counts as present only when it is non-null, non-empty and not the text
        // "null" in any letter case. Only this branch forces the image view visible; both branches
        // circle-crop and use the nopicture drawable as the error image.
        if(photoUpload != null && photoUpload.length() > 0 && !photoUpload.equalsIgnoreCase("null")) {
            holder.profilePic.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(mSiblingsList.get(position).getPhotoUpload())
                    .error(R.drawable.nopicture)
                    .circleCrop()
                    .into(holder.profilePic);
        }

        else{
            Glide.with(mContext)
                    .load(mSiblingsList.get(position).getPhotoUpload())
                    .error(R.drawable.nopicture)
                    .circleCrop()
                    .into(holder.profilePic);

        }
        holder.name.setText(Html.fromHtml(
                studentInfoModel.getFullName()));

        LearningHoursModel learningHours = studentInfoModel.getLearningHours();

        // When there is no hours object, 0 is written explicitly so a recycled row never keeps the
        // previous sibling's hours.
        if (learningHours != null)
            holder.mLearningHours.setText(String.valueOf(learningHours.getReadTimeInHours()));
        else
            holder.mLearningHours.setText(String.valueOf(0));

        AssignmentCountsModel assignmentCounts = studentInfoModel.getAssignmentCounts();

        // With counts present, 3 submitted out of 8 shows "3" and "/8". Without them, the
        // completed text shows 0 and the total text is cleared, which also removes any stale value
        // from a recycled row.
        if (assignmentCounts != null) {
            holder.mTotalCompleted.setText(String.valueOf(assignmentCounts.getAssignmentSubmittedCount()));
            holder.mOutOfTotal.setText("/" + assignmentCounts.getTotalCount());
        } else {

            holder.mTotalCompleted.setText(String.valueOf(0));
            holder.mOutOfTotal.setText("");
        }

        // A case-insensitive match with the stored main enrollment id hides the delete icon for
        // that student only. Visibility is set in both directions because rows are reused across
        // positions.
        if (studentInfoModel.getStudentEnrollmentId().equalsIgnoreCase(mainStudentEnrollmentId))
            holder.imgDelete.setVisibility(View.GONE);
        else
            holder.imgDelete.setVisibility(View.VISIBLE);


        return convertView;
    }

    /**
     * Holds the child views looked up once per inflated row, so later binds only assign values.
     */
    public static class ViewHolder {
        TextView name, className, mStudentCode, branchName,mLearningHours,mTotalCompleted,mOutOfTotal;
        ImageView profilePic,imgDelete;
        RelativeLayout mSiblingsRL;
        Button mDashBoard;
        ProgressBar mProgressbar;

    }


}
