/*
 * Shows a list of LabelData as rows of tappable labels built in code rather than inflated from a
 * layout. Each bind clears its row and builds one TextView per text, with a small colour box drawn
 * to the left of the text. A tap flips that label's entry in the LabelData's own checks list,
 * rebinds every row so the box redraws, then passes the new state and the label's text to the
 * listener.
 */
package app.chart.label;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per LabelData: each label is a colour box and its text; tapping a label flips its check
 * state (a filled box when checked, an outline when not) and tells the listener.
 */
public class MultiLabelAdapter extends RecyclerView.Adapter<MultiLabelAdapter.LabelRowHolder> {
    public List<LabelData> items = new ArrayList<>();
    public MultiLabelListener listener;

    public void setItems(List<LabelData> items) {
        // A null list becomes an empty one, so getItemCount never meets null.
        this.items = items != null ? items : new ArrayList<LabelData>();
        notifyDataSetChanged();
    }

    public void setListener(MultiLabelListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public LabelRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new LabelRowHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull LabelRowHolder holder, int position) {
        final LabelData data = items.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        // Holders are reused, so the labels left from this row's last bind are removed before new
        // ones are added.
        row.removeAllViews();
        if (data.texts == null) {
            return;
        }
        float density = row.getResources().getDisplayMetrics().density;
        for (int i = 0; i < data.texts.size(); i++) {
            final int index = i;
            // A label with no entry in checks, or no checks list at all, counts as checked; for
            // example, three texts and two checks make the third label filled.
            boolean checked = data.checks == null || index >= data.checks.size() || data.checks.get(index);
            int color = data.colors != null && index < data.colors.size() ? data.colors.get(index) : Color.DKGRAY;

            TextView label = new TextView(row.getContext());
            label.setText(data.texts.get(index));
            label.setTextSize(10);
            label.setGravity(Gravity.CENTER_VERTICAL);
            GradientDrawable box = new GradientDrawable();
            // The box is 16 by 5 dp converted to pixels; at density 2.0 that is 32 by 10 px.
            box.setSize((int) (16 * density), (int) (5 * density));
            if (checked) {
                box.setColor(color);
            } else {
                box.setColor(Color.TRANSPARENT);
                box.setStroke((int) density, Color.DKGRAY);
            }
            label.setCompoundDrawablesWithIntrinsicBounds(box, null, null, null);
            label.setCompoundDrawablePadding((int) (5 * density));
            label.setPadding((int) (4 * density), (int) (2 * density), (int) (4 * density), (int) (2 * density));
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is read again from the data rather than taken from the checked
                    // value of the last bind, and only a label that has an entry in checks is
                    // updated.
                    boolean check = !(data.checks == null || index >= data.checks.size() || data.checks.get(index));
                    if (data.checks != null && index < data.checks.size()) {
                        data.checks.set(index, check);
                    }
                    // Rebinds all rows, so this row's labels are rebuilt with the new box.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onLabelChecked(check, data.texts.get(index));
                    }
                }
            });
            row.addView(label);
        }
    }

    public static class LabelRowHolder extends RecyclerView.ViewHolder {
        public LabelRowHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface MultiLabelListener {
        void onLabelChecked(boolean check, String label);
    }
}
