/*
 * RecyclerView counterpart of TotalElcAdapter. It binds each EnergyBean into a TotalElcView with
 * the display mode set at construction, using the list passed in or one set later. It has no click
 * handling, and a null list gives zero items.
 */
package app.elc.total;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.allpublic.pelviria.view.TotalElcView;
import com.garbemex.smarterenergy.protocols.bean.response.EnergyBean;

import app.LayoutRes;
import app.ids.ResourceIds;

import java.util.List;

public class TotalElcRecyclerAdapter extends RecyclerView.Adapter<TotalElcRecyclerAdapter.ViewHolder> {
  private int displayMode;

  private List<EnergyBean> energyList;

  public TotalElcRecyclerAdapter(List<EnergyBean> dataList, int area) {
    energyList = dataList;
    displayMode = area;
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
    EnergyBean bean = energyList.get(i);
    // The third argument here is false, where TotalElcAdapter passes true for the same view.
    viewHolder.elcView.bindData(bean, displayMode, false);
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.item_elc_total, viewGroup, false);
    return new ViewHolder(view);
  }

  public void setEnergyList(List<EnergyBean> energyList) {
    this.energyList = energyList;
    // notifyDataSetChanged rebinds every visible row, since the whole list may have been replaced.
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return energyList == null ? 0 : energyList.size();
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    private TotalElcView elcView;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      elcView = itemView.findViewById(ResourceIds.view_elc_detail);
    }
  }
}
