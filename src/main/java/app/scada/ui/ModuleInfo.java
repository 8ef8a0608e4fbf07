/*
 * Binds an AppModule to its position and its MyApplicationBean. The constructor sets all three,
 * and setIndex is the only setter.
 */
package app.scada.ui;

import com.garbemex.smarterenergy.allpublic.config.AppModule;
import com.garbemex.smarterenergy.protocols.bean.response.MyApplicationBean;

public class ModuleInfo {

    public AppModule module;
    /**
     * Position of the module, changeable through setIndex.
     */
    public int index;

    public MyApplicationBean application;

    public ModuleInfo(AppModule module, int index, MyApplicationBean application) {
        this.module = module;
        this.index = index;
        this.application = application;
    }

    public int getIndex() {
        return index;
    }

    public AppModule getModule() {
        return module;
    }

    public MyApplicationBean getApplication() {
        return application;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
