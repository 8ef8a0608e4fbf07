/*
 * Binds each rate-of-day entry to a row that shows its time range, lets the user edit its price
 * and lets the user pick its range type from a string-array resource. The bound bean is written in
 * place: the price watcher parses typed text into its value, and the type dialog stores the chosen
 * label's index into its type. One array serves both directions: getRangeTypeName turns a stored
 * index into a label, and indexOfRangeTypeName turns a chosen label back into an index.
 */
package app.energy.strategy;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garbemex.smarterenergy.protocols.bean.response.LoadMultiRateOfDayBean;

import app.base.BaseListAdapter;
import app.base.BaseViewHolder;
import app.ids.ArrayRes;
import app.ids.LayoutRes2;
import app.ui.dialog.MonitorPointerDialog;

import java.util.Arrays;

public class MultiRateAdapter extends BaseListAdapter<LoadMultiRateOfDayBean> {
    @Override
    public @NonNull
    BaseViewHolder<LoadMultiRateOfDayBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new MultiRateViewHolder(inflater.inflate(LayoutRes2.item_multi_rate, parent, false));
    }

    public static class MultiRateViewHolder extends BaseViewHolder<LoadMultiRateOfDayBean> {
        public TextView timeRangeText;
        public EditText priceEdit;
        public TextView typeText;
        /**
         * Keeps the watcher from the last bind so the next bind can detach it, since it closes
         * over that bind's bean.
         */
        private TextWatcher priceWatcher;

        public MultiRateViewHolder(@NonNull View itemView) {
            super(itemView);
            this.timeRangeText = itemView.findViewById(app.ids.ResourceIds.text_time_range);
            this.priceEdit = itemView.findViewById(app.ids.ResourceIds.text_price);
            this.typeText = itemView.findViewById(app.ids.ResourceIds.text_time_range_type);
        }

        @Override
        public void bind(LoadMultiRateOfDayBean bean) {
            timeRangeText.setText(bean.getTime());
            // Combining the decimal flag with the number class lets a fractional price such as
            // 0.85 be typed.
            priceEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            // a recycled holder must not keep writing into the previously bound bean
            if (priceWatcher != null) {
                priceEdit.removeTextChangedListener(priceWatcher);
            }
            // The field is filled after the old watcher is removed and before the new one is
            // added, so this initial fill is parsed into neither bean. A null value shows as an
            // empty field.
            priceEdit.setText(bean.getValue() != null ? bean.getValue().toString() : "");
            priceWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Text equal to the bean's value as rendered by String.valueOf is skipped, so
                    // unchanged text does not rewrite the value.
                    if (s != null && !TextUtils.equals(s, String.valueOf(bean.getValue()))) {
                        try {
                            // Text that does not parse, such as an empty field or a lone ".",
                            // throws here and the bean keeps its last valid value. Typing "12.5"
                            // stores 12.5.
                            bean.setValue(Double.parseDouble(s.toString()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            priceEdit.addTextChangedListener(priceWatcher);

            final Context context = itemView.getContext();
            // A new listener capturing this bind's bean is attached each time, so a tap always
            // edits the bean currently shown.
            typeText.setOnClickListener(new RateTypeClickListener(this, context, bean));
            typeText.setText(getRangeTypeName(context, bean.getType()));
        }

        public final int indexOfRangeTypeName(Context context, String name) {
            // Returns -1 when the name is not among the loaded labels.
            return Arrays.asList(loadRangeTypes(context)).indexOf(name);
        }

        public final String[] loadRangeTypes(Context context) {
            return context.getResources().getStringArray(ArrayRes.peaks_and_valleys);
        }

        public final String getRangeTypeName(Context context, int pos) {
            final String[] rangeTypes = loadRangeTypes(context);
            // The index wraps with modulo, so with four labels a type of 5 shows the label at
            // index 1.
            return rangeTypes[pos % rangeTypes.length];
        }

        private static class RateTypeClickListener implements View.OnClickListener {
            private final MultiRateViewHolder viewHolder;
            private final Context context;
            private final LoadMultiRateOfDayBean bean;

            public RateTypeClickListener(MultiRateViewHolder viewHolder, Context context, LoadMultiRateOfDayBean bean) {
                this.viewHolder = viewHolder;
                this.context = context;
                this.bean = bean;
            }

            @Override
            public void onClick(View v) {
                // Offers every range-type label and passes the label now on screen as the current
                // choice.
                new MonitorPointerDialog<>(context,
                        Arrays.asList(viewHolder.loadRangeTypes(context)),
                        new RateTypeSelectListener(this),
                        viewHolder.typeText.getText().toString()
                ).show();
            }

            private static class RateTypeSelectListener implements MonitorPointerDialog.PointerSelectListener<String> {
                private final RateTypeClickListener clickListener;

                public RateTypeSelectListener(RateTypeClickListener clickListener) {
                    this.clickListener = clickListener;
                }

                @Override
                public void onSelect(String s) {
                    // 选中后修改type
                    clickListener.bean.setType(clickListener.viewHolder.indexOfRangeTypeName(clickListener.context, s));
                    // The label is set directly from the chosen text, so the row updates without
                    // bind running again.
                    clickListener.viewHolder.typeText.setText(s);
                }
            }
        }
    }
}
