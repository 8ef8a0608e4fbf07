/*
 * Shows chart legend labels in a vertical RecyclerView. It splits them into one or two LabelData
 * chunks, each holding matching sublists of labels, colours and check states. setData checks the
 * list sizes, stores the lists and rebuilds the adapter items, and clear drops the labels so the
 * adapter gets an empty list. Check events from the adapter are turned back into an index in the
 * full label list and passed to the outside listener.
 */
package com.garbemex.smarterenergy.allpublic.widget.multilLineLabel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.energy.shared.R;
import app.chart.label.LabelData;
import app.chart.label.MultiLabelAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultiLineChartLabelView extends FrameLayout {

    public RecyclerView recyclerView;

    public MultiLabelAdapter adapter;

    public List<String> labels;//标签

    public List<Integer> colors;//选中的颜色

    public List<Boolean> checkStates;

    public CheckChangeListener listener;

    public MultiLineChartLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiLineChartLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void clear(){
        // checkStates is kept, but with labels null buildChunks returns no chunks, so createChunk
        // is never reached.
        labels=null;
        colors=null;
        updateAdapter();
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_multiline_chart_label, this, true);

        recyclerView = findViewById(R.id.recycler_multi_label);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MultiLabelAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setListener(new MultiLabelAdapter.MultiLabelListener() {
            @Override
            public void onLabelChecked(boolean check, String label) {
                //通知外部，选中状态改变了
                if (listener != null) {
                    // indexOf returns the first match, so duplicate labels all report the first
                    // position, and a label missing from the list reports -1.
                    listener.onCheckChanged(labels.indexOf(label), check);
                }
            }
        });

        checkStates = new ArrayList<>();
    }


    //设置标签排列，标签多于两个时分成两组
    public final List<LabelData> buildChunks() {
        List<LabelData> chunks = new ArrayList<>();
        // More than two labels are split in half with integer division, e.g. 5 labels give chunks
        // [0,2) and [2,5). Two or fewer labels make a single chunk, and null labels give an empty
        // list.
        if (labels != null && labels.size() > 2) {
            chunks.add(createChunk(0, labels.size() / 2));
            chunks.add(createChunk(labels.size() / 2, labels.size()));
        } else if (labels != null) {

            chunks.add(createChunk(0, labels.size()));
        }
        if (!chunks.isEmpty()) {
            // Only the first chunk is marked checked when the items are rebuilt.
            chunks.get(0).setChecked(true);
        }
        return chunks;
    }

    /**
     * subList returns views backed by the stored lists, so each chunk shares storage with the
     * lists passed to setData. checkStates must be at least as long as end, or subList throws.
     */
    public final LabelData createChunk(int begin, int end) {
        LabelData chunk = new LabelData();
        chunk.setTexts(labels.subList(begin, end));
        chunk.setColors(colors.subList(begin, end));
        chunk.setChecks(checkStates.subList(begin, end));
        return chunk;
    }


    public void setData(@NonNull List<String> labels, @NonNull List<Integer> colors, @NonNull List<Boolean> checkStates) {
        //参数规格判断。标签和颜色两个List 长度应该一致
        if (labels.size() != colors.size()) {
            throw new IllegalArgumentException("MultiLineChartLabelView text and color size ont same");
        }
        this.labels = labels;
        this.colors = colors;
        this.checkStates = checkStates;
        updateAdapter();
    }

    public final void updateAdapter() {
        adapter.setItems(buildChunks());
    }

    public void setOnLabelCheckChangeListener(CheckChangeListener listener) {
        this.listener = listener;
    }

    public interface CheckChangeListener {
        //被选中的位置，是选中还是取消选中
        boolean onCheckChanged(int position, boolean select);
    }
}
