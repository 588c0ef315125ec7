/*
 * Lists a student's certificate documents in a RecyclerView with their display name, created date
 * and description, plus an underlined link that opens the file. Tapping the link picks a viewer
 * activity from the file's extension. PDF is checked first, then the audio and video extension
 * lists from Constants, and any other extension goes to a generic URL viewer. The chosen activity
 * receives the display name as the "Title" extra and the raw path as the "URL" extra. The
 * extension arrays are wrapped as lists once in the constructor, so each tap only performs list
 * lookups.
 */
package com.dalbenia.paramita.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.paramita.activity.LearningAudioActivity;
import com.dalbenia.paramita.activity.LearningVideoWebViewActivity;
import com.dalbenia.paramita.activity.PdfViewActivity;
import com.dalbenia.paramita.activity.R;
import com.dalbenia.paramita.activity.ViewFileFromUrlActivity;
import com.dalbenia.paramita.model.StudentCertificatesModel;
import com.dalbenia.paramita.utils.Constants;
import com.dalbenia.paramita.utils.Filename;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StudentCertificatesAdapter extends RecyclerView.Adapter<StudentCertificatesAdapter.StudentListViewHolder> {

    private ArrayList<StudentCertificatesModel> certificateList = new ArrayList<>();
    private Context mContext;
    private Typeface fontMuseo;
    /**
     * Both lookups are made with a lowercased extension, so an entry in these lists matches only
     * if it is itself lowercase.
     */
    private List<String> audioExtensions;
    private List<String> videoExtensions;

    public StudentCertificatesAdapter(Context mContext, ArrayList<StudentCertificatesModel> certificateList) {
        this.mContext = mContext;
        this.certificateList = certificateList;
        audioExtensions = Arrays.asList(Constants.audioExtensions);
        videoExtensions = Arrays.asList(Constants.videoExtensions);
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "museo_sans_500.ttf");
    }

    @NonNull
    @Override
    public StudentListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_student_certificate, parent, false);
        return new StudentListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StudentListViewHolder holder, int position) {

        StudentCertificatesModel model = certificateList.get(position);

        holder.mDocTypeTv.setText(model.getDisplayName());
        holder.mUploadedDateTV.setText(model.getCreatedDate());
        holder.mDescTv.setText(model.getDescription());
        // The tag and the click listener are set again on every bind. The listener reads the model
        // from the tag at click time, so a reused holder opens the document it currently shows.
        holder.mUploadOrView.setTag(model);
        // setPaintFlags replaces the view's paint flags, leaving only the underline flag set.
        holder.mUploadOrView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        holder.mUploadOrView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StudentCertificatesModel model = (StudentCertificatesModel) view.getTag();

                String urlPath = model.getFilePath();


                // The path must be non-null, non-empty and not the text "null" in any letter case.
                // Otherwise a short "No Docs Found!" toast is shown and nothing is opened.
                if (urlPath != null && urlPath.length() > 0
                        && !urlPath.equalsIgnoreCase("null")) {
                    // Filename receives '/' as the path separator and '.' as the extension marker;
                    // the extension it yields drives the choice of viewer below.
                    Filename fullFileName = new Filename(urlPath, '/', '.');
                    String fileExt = fullFileName.extension();

                    Intent intent = null;

                    // The PDF test ignores case, so "report.PDF" opens PdfViewActivity. For
                    // "clip.MP3", "mp3" is looked up in the audio list and then in the video list.
                    if (fileExt.equalsIgnoreCase("pdf")) {
                        intent = new Intent(mContext, PdfViewActivity.class);
                    } else if (audioExtensions.contains(fileExt.toLowerCase())) {
                        intent = new Intent(mContext, LearningAudioActivity.class);
                    } else if(videoExtensions.contains(fileExt.toLowerCase())){
                        intent = new Intent(mContext, LearningVideoWebViewActivity.class);
                    } else {
                        // Any extension found in none of the lists falls through to
                        // ViewFileFromUrlActivity.
                        intent = new Intent(mContext, ViewFileFromUrlActivity.class);
                    }

                    // FLAG_ACTIVITY_NEW_TASK allows the start to succeed when mContext is not an
                    // Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("Title", model.getDisplayName());
                    intent.putExtra("URL", urlPath);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, "No Docs Found!", Toast.LENGTH_SHORT).show();

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return certificateList.size();
    }

    class StudentListViewHolder extends RecyclerView.ViewHolder {

        TextView mDocTypeTv, mUploadedDateTV, mDescTv, mUploadOrView;

        public StudentListViewHolder(@NonNull View itemView) {
            super(itemView);

            mDocTypeTv = (TextView) itemView.findViewById(R.id.txv_doc_type);
            mUploadedDateTV = (TextView) itemView.findViewById(R.id.txv_uploaded_date);
            mDescTv = (TextView) itemView.findViewById(R.id.txv_desc);
            mUploadOrView = (TextView) itemView.findViewById(R.id.txv_view);

            // Typefaces are applied once per holder; the link text keeps the font from its layout.
            mDocTypeTv.setTypeface(fontMuseo);
            mUploadedDateTV.setTypeface(fontMuseo);
            mDescTv.setTypeface(fontMuseo);

        }
    }
}
