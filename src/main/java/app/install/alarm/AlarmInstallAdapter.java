/*
 * Feeds a list of alarm rows to a ListView, mixing group header rows and alarm entry rows chosen
 * by each item's getType(): 0 for an AlarmInstallGroupNameBean header and 1 for an
 * IAlarmInstallItemBase entry. Each row's holder is cached in the view's tag, so recycled views
 * skip findViewById. Entry rows carry their bean on the status button's tag, and a tap forwards
 * that bean to the OnConfirmListener. The context given to the constructor must also implement
 * StaticInfoProvider, because entry titles are built from its lists.
 */
package app.install.alarm;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garbemex.smarterenergy.protocols.bean.other.AlarmInstallGroupNameBean;
import com.garbemex.smarterenergy.protocols.bean.other.IAlarmInstallBase;
import com.garbemex.smarterenergy.protocols.bean.other.IAlarmInstallItemBase;

import app.modules.client.main.LayoutResources;
import app.ids.ResourceIds;
import app.ui.base.ItemSelectableAdapter;

import java.util.List;

/**
 * 报警安装的适配器
 */

public class AlarmInstallAdapter extends ItemSelectableAdapter {
    //引用了上下文
    public Context context;
    //布局加载器
    public LayoutInflater inflater;
    //报警安装列表
    public List<IAlarmInstallBase> items;

    /*利用OnConfirmListener获取接口类对象*/
    public OnConfirmListener listener;


    //获取报警安装适配器对象
    public AlarmInstallAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public static OnConfirmListener getListener(AlarmInstallAdapter adapter) {
        return adapter.listener;
    }

    public static Context getContext(AlarmInstallAdapter adapter) {
        return adapter.context;
    }

    //设置报警安装监听对象
    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference and redraws the list; the adapter keeps and later modifies the
     * list it is given rather than a copy.
     */
    public void setItems(List<IAlarmInstallBase> items) {
        this.items = items;
        notifyDataSetChanged();//更新数据
    }

    //增加数据
    public void addItems(List<IAlarmInstallBase> items) {
        // Appends into the current list in place; when no list has been set yet, nothing is added
        // and the list stays empty, and a null or empty argument still triggers a redraw.
        List<IAlarmInstallBase> itemList = this.items;
        if (itemList != null && items != null && !items.isEmpty()) {
            itemList.addAll(items);
        }
        setItems(itemList);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the item; ListView requires it to lie between 0 and
        // getViewTypeCount() minus 1, so only 0 and 1 are valid here.
        return ((IAlarmInstallBase) getItem(position)).getType();
    }


    @Override
    public int getViewTypeCount() {
        // Two recycled view pools: one for headers and one for alarm entries.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            //通过View 加载数据
            GroupViewHolder groupViewHolder;
            // A recycled view always comes from the pool of the same type, so its tag is the
            // matching holder.
            if (convertView == null) {
                //赋值布局内容
                convertView = inflater.inflate(LayoutResources.item_alarm_install_time, parent, false);
                //新建组视图
                groupViewHolder = new GroupViewHolder(convertView);
                convertView.setTag(groupViewHolder);
            } else {
                //不为空，则复用他
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }
            //绑定数据
            bindGroupItem(groupViewHolder, (AlarmInstallGroupNameBean) getItem(position));
        } else if (getItemViewType(position) == 1) {//当数据内容为1时
            ContentViewHolder contentViewHolder;
            if (convertView == null) {
                //赋值布局内容
                convertView = inflater.inflate(LayoutResources.item_alarm_install_content, parent, false);
                contentViewHolder = new ContentViewHolder(convertView);
                //保存内容视图holder
                convertView.setTag(contentViewHolder);
            } else {
                contentViewHolder = (ContentViewHolder) convertView.getTag();
            }
            //绑定数据
            bindContentItem(contentViewHolder, (IAlarmInstallItemBase) getItem(position));

        } else {
            // Any other type has no layout and yields a null view.
            convertView = null;
        }
        return convertView;
    }

    /**
     * 绑定组设置
     * @param holder
     * @param bean
     */
    public final void bindGroupItem(GroupViewHolder holder, AlarmInstallGroupNameBean bean) {
        bindText(GroupViewHolder.getGroupNameView(holder), bean.getGroupName());
    }

    /**
     * 绑定数据内容
     * @param holder 控件holder
     * @param bean 报警安装条目bean
     */
    public final void bindContentItem(ContentViewHolder holder, IAlarmInstallItemBase bean) {
        // The context is cast to StaticInfoProvider, so a context that does not implement it
        // throws ClassCastException here.
        bindText(ContentViewHolder.getTitleView(holder), bean.getAlarmTitle(context,
                ((StaticInfoProvider) context).getStaticInfoListCopy(),
                ((StaticInfoProvider) context).getStaticInfoList()));
        bindText(ContentViewHolder.getHappenTimeView(holder), bean.getDate());
        bindText(ContentViewHolder.getContentView(holder), bean.getAlarmContent());
        bindText(ContentViewHolder.getStatusButton(holder), bean.getStatus());
        bindText(ContentViewHolder.getFactoryNameView(holder), bean.getFactoryName());
        // Hidden when the factory name is null or empty, so entries without one take no space.
        ContentViewHolder.getFactoryNameView(holder).setVisibility(TextUtils.isEmpty(bean.getFactoryName()) ? View.GONE : View.VISIBLE);
        // Runs last so that the status button's tag and enabled state match this bean, even when
        // the view was recycled from another entry.
        ContentViewHolder.bind(holder, bean);
    }

    /**
     * 绑定文字
     * @param view
     * @param str
     */
    public final void bindText(TextView view, String str) {
        view.setText(str);
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be clicked; entry rows can.
        return getItemViewType(position) != 0;
    }

    @Override
    public boolean isSelectable(int position) {
        // True exactly for header rows, the opposite of isEnabled.
        return getItemViewType(position) == 0;
    }

    public interface OnConfirmListener {
        void onConfirm(IAlarmInstallItemBase bean);
    }

    /**
     * Holds the header row's name view, found once when the row is inflated.
     */
    public class GroupViewHolder {
        //分组名称控件
        public TextView groupNameView;

        public GroupViewHolder(View convertView) {
            //获取分组名称控件
            this.groupNameView = convertView.findViewById(ResourceIds.text_alarm_group_name);
        }


        public static TextView getGroupNameView(GroupViewHolder holder) {
            return holder.groupNameView;
        }

    }

    public class ContentViewHolder {

        public TextView titleView;
        public TextView happenTimeView;
        public TextView contentView;
        public TextView factoryNameView;
        public Button statusButton;

        /**
         * Finds all entry views once per inflated row and attaches a single click handler to its
         * status button.
         */
        public ContentViewHolder(View convertView) {
            this.titleView = convertView.findViewById(ResourceIds.text_alarm_install_title);
            this.happenTimeView = convertView.findViewById(ResourceIds.text_alarm_install_happen_time);
            this.contentView = convertView.findViewById(ResourceIds.text_alarm_install_alarm_content);
            this.factoryNameView = convertView.findViewById(ResourceIds.text_alarm_factory_name);
            statusButton = convertView.findViewById(ResourceIds.button_alarm_install_alarm_confirm_status);
            statusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so a listener set after the rows were
                    // built still receives the tap; the bean comes from the button's tag set in
                    // bindStatus.
                    if (getListener(AlarmInstallAdapter.this) != null) {
                        getListener(AlarmInstallAdapter.this).onConfirm(
                                (IAlarmInstallItemBase) v.getTag());
                    }
                }
            });
        }

        public static TextView getTitleView(ContentViewHolder holder) {
            return holder.titleView;
        }

        public static TextView getHappenTimeView(ContentViewHolder holder) {
            return holder.happenTimeView;
        }

        public static TextView getContentView(ContentViewHolder holder) {
            return holder.contentView;
        }

        public static Button getStatusButton(ContentViewHolder holder) {
            return holder.statusButton;
        }

        public static TextView getFactoryNameView(ContentViewHolder holder) {
            return holder.factoryNameView;
        }

        public static void bind(ContentViewHolder holder, IAlarmInstallItemBase bean) {
            holder.bindStatus(bean);
        }


        /**
         * 绑定状态
         *
         * @param bean
         */
        public final void bindStatus(IAlarmInstallItemBase bean) {
            // The tag is replaced on every bind, so a tap always reports the bean currently shown
            // in the recycled row.
            this.statusButton.setTag(bean);
            this.statusButton.setText(bean.getStatusDesc(context));
            // 告警已确认操作 状态:0未确认,1已确认
            if ("1".equals(bean.getStatus())) {
                this.statusButton.setVisibility(View.VISIBLE);
                this.statusButton.setEnabled(false);
            } else if ("0".equals(bean.getStatus())) {
                this.statusButton.setVisibility(View.VISIBLE);
                this.statusButton.setEnabled(true);
            } else {
                this.statusButton.setVisibility(View.INVISIBLE);
            }
        }
    }
}
