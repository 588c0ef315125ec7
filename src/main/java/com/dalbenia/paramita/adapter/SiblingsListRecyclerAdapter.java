/*
 * Binds a list of SiblingsModel entries to RecyclerView cards that show the full name and "class
 * >> section", and reports card taps to a SiblingsListener. Each bind stores the model on the card
 * as its tag. The single click handler created with the ViewHolder reads that tag, so the reported
 * sibling always matches the card's current content without tracking adapter positions.
 */
package com.dalbenia.paramita.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.paramita.activity.R;
import com.dalbenia.paramita.interfaces.SiblingsListener;
import com.dalbenia.paramita.model.SiblingsModel;

import java.util.ArrayList;

public class SiblingsListRecyclerAdapter extends RecyclerView.Adapter<SiblingsListRecyclerAdapter.ViewHolder> {

    Context mContext;
    SiblingsListener listener;
    /**
     * Kept by reference; getItemCount and onBindViewHolder both read it directly, so it must not
     * be null.
     */
    ArrayList<SiblingsModel> siblingsList;


    public SiblingsListRecyclerAdapter(Context mContext, ArrayList<SiblingsModel> siblingsList,SiblingsListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        this.siblingsList = siblingsList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false resolves the item's layout params,
        // while leaving the attaching of the view to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.siblings_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        SiblingsModel siblingsModel = siblingsList.get(position);

        // The tag has to be set on every bind because holders are reused for other positions, and
        // onClick relies on it to find the sibling.
        holder.mCV.setTag(siblingsModel);
        holder.name.setText(siblingsModel.getFullName());
        // For example, class "7" and section "B" display as "7 >> B"; null values appear as the
        // text "null".
        holder.className.setText(siblingsModel.getClassName() + " >> " + siblingsModel.getSection());



    }

    @Override
    public int getItemCount() {
        return siblingsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {

        TextView name, className, mSubject,mDate ;
        ImageView profilePic,mCheck;
        CardView mCV;

        public ViewHolder(@NonNull View convertView) {
            super(convertView);

            name = (TextView) convertView.findViewById(R.id.txv_name);
            className = (TextView) convertView.findViewById(R.id.txv_class);
            profilePic = (ImageView) convertView.findViewById(R.id.img_profile_pic);
            mCheck = (ImageView) convertView.findViewById(R.id.img_check);
            mCV = (CardView) convertView.findViewById(R.id.cv);
            // The holder itself is registered once, when it is created, rather than on each bind.
            mCV.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            SiblingsModel siblingsModel = (SiblingsModel)view.getTag();

            // The only action on a tap is handing the tagged model to the listener; any selection
            // state or navigation is left to the listener.
            listener.onSiblingClick(siblingsModel);

        }
    }

}
