/*
 * Shows a list of stream parameter violations, one row each, with the exception messages and any
 * recommendations for that violation. setViolations replaces the whole list and asks the
 * RecyclerView to redraw. For each row, onBindViewHolder builds both texts and then shows or hides
 * the recommendation header.
 */
package com.ellalia.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ellalia.android.R;

import java.util.ArrayList;
import java.util.List;

import video_preview.VideoPreview;

public class StreamExcpMessagesAdapter extends RecyclerView.Adapter<StreamExcpMessagesAdapter.ExcpMsgHolder> {

    Context context;
    List<VideoPreview.ParamViolation> violations;

    public StreamExcpMessagesAdapter(Context context) {
        this.context = context;
        this.violations = new ArrayList<>();
    }

    /**
     * Copies the given items into the adapter's own list, clearing the old ones first, so later
     * changes to the caller's list do not affect the rows; the argument must not be null, because
     * addAll would throw.
     */
    public void setViolations(List<VideoPreview.ParamViolation> violations) {
        this.violations.clear();
        this.violations.addAll(violations);
        // A full refresh rebinds every visible row, because the old and new lists are not
        // compared.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ExcpMsgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.stream_excp_item_layout,
                parent, false);
        return new ExcpMsgHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ExcpMsgHolder holder, int position) {
        VideoPreview.ParamViolation violation = violations.get(position);
        StringBuilder excMsg = new StringBuilder();

        // Joins the messages with newlines and adds no separator before the first one, so
        // ["a","b"] becomes "a\nb" and an empty list leaves the text blank.
        for (String msg : violation.getExcpMsgList()) {
            if (excMsg.length() > 0) {
                excMsg.append("\n");
            }
            excMsg.append(msg);
        }
        holder.excpMsg.setText(excMsg);

        StringBuilder rcMsg = new StringBuilder();
        // Each recommendation gets a bullet, with three spaces between entries, so ["x","y"] gives
        // "• x   • y" on one line.
        for (String recommend : violation.getRecommendList()) {
            if (rcMsg.length() > 0) {
                rcMsg.append("   ");
            }
            rcMsg.append("\u2022 ").append(recommend);
        }
        holder.recommendMsg.setText(rcMsg);

        // Sets both visibility states because holders are recycled, and a row without
        // recommendations could otherwise keep a header left visible by an earlier row.
        if (rcMsg.length() > 0) {
            holder.weRecommendHeader.setVisibility(View.VISIBLE);
        } else {
            holder.weRecommendHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return violations.size();
    }

    /**
     * Looks up the three text views once per inflated row, so binding does not call findViewById
     * again.
     */
    public class ExcpMsgHolder extends RecyclerView.ViewHolder {
        TextView excpMsg;
        TextView recommendMsg;
        TextView weRecommendHeader;

        public ExcpMsgHolder(@NonNull View itemView) {
            super(itemView);
            excpMsg = itemView.findViewById(R.id.excp_msg);
            recommendMsg = itemView.findViewById(R.id.recommend_msg);
            weRecommendHeader = itemView.findViewById(R.id.we_recommend_text);
        }

    }


}
