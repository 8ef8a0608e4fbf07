/*
 * Supplies the current filter bean to code that needs filter conditions.
 */
package app.patrol.contract;

import com.garbemex.smarterenergy.protocols.bean.other.Filter95598Bean;

/**
 * 筛选条件提供者.
 */
public interface FilterSource {
    Filter95598Bean getFilter();
}
