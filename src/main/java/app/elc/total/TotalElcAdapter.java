/*
 * ListView adapter that inflates a row for each EnergyBean and binds it into a TotalElcView, using
 * the display mode given at construction. Each row keeps its ViewHolder and its current bean as
 * view tags. The adapter itself is the row click listener and reads the bean back from the clicked
 * row to pass to the item listener. setEnergyList swaps the list and redraws, and a null list
 * shows no rows.
 */
package app.elc.total;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garbemex.smarterenergy.allpublic.pelviria.view.TotalElcView;
import com.garbemex.smarterenergy.protocols.bean.response.EnergyBean;

import app.LayoutRes;
import app.ids.ResourceIds;

import java.util.List;

public class TotalElcAdapter extends BaseAdapter implements View.OnClickListener {
  private Context context;
  private List<EnergyBean> energyList;
  private OnItemClickListener itemClickListener;

  public TotalElcAdapter(Context context, int area) {
    this.context = context;
    displayMode = area;
  }

  /**
   * Passed unchanged to every bindData call; set once in the constructor from area.
   */
  private int displayMode;

  @Override
  public int getCount() {
    return energyList == null ? 0 : energyList.size();
  }

  public EnergyBean getItem(int i) {
    return energyList.get(i);
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public View getView(int i, View convertView, ViewGroup viewGroup) {
    ViewHolder viewHolder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(LayoutRes.item_elc_total, viewGroup, false);
      viewHolder = new ViewHolder(convertView);
      // The holder is stored under its own key so it can share the view with the bean tag set
      // below.
      convertView.setTag(ResourceIds.list_view_holder, viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag(ResourceIds.list_view_holder);
    }

    viewHolder.elcView.bindData(energyList.get(i), displayMode, true);

    // Set on every bind, not only on inflate, so a reused row reports the bean it shows now rather
    // than the one it was created for.
    convertView.setTag(ResourceIds.list_view_bean, energyList.get(i));
    convertView.setOnClickListener(this);

    return convertView;
  }

  public void setEnergyList(List<EnergyBean> energyList) {
    this.energyList = energyList;
    notifyDataSetChanged();
  }

  public void setItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @Override
  public void onClick(View v) {
    // Clicks are ignored until a listener is set.
    if (itemClickListener != null) {
      EnergyBean bean = (EnergyBean) v.getTag(ResourceIds.list_view_bean);
      itemClickListener.onItemClick(bean);
    }
  }

  public interface OnItemClickListener {
    void onItemClick(EnergyBean energyBean);
  }

  private static class ViewHolder {
    TotalElcView elcView;

    ViewHolder(View convertView) {
      elcView = convertView.findViewById(ResourceIds.view_elc_detail);
    }
  }
}
