/*
 * One tile of the home application grid. A tile may hold child tiles, so a whole grid is a tree of
 * these beans. It is Parcelable so it can travel in an Intent or Bundle. Parcel(in) reads the
 * fields in the same order that writeToParcel writes them: id, name, router, then children.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * An application (module) of the home grid; router names the AppModule it opens. Parcelable so
 * the grid can be handed to the edit screen.
 */
public class MyApplicationBean implements Parcelable {

    private Integer id;
    private String name;
    private String router;
    private List<MyApplicationBean> children;

    public MyApplicationBean() {
    }

    public MyApplicationBean(Parcel in) {
        // readValue pairs with writeValue, so a null id survives the parcel round trip; readInt
        // could not carry a null.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        router = in.readString();
        // Each child is built through the same CREATOR, so nested grids of any depth are rebuilt
        // recursively.
        children = in.createTypedArrayList(CREATOR);
    }

    /**
     * Takes an int but stores it in the Integer field, so id stays null until this is called.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public List<MyApplicationBean> getChildren() {
        return children;
    }

    public void setChildren(List<MyApplicationBean> children) {
        this.children = children;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor; changing one
        // without the other mixes up the fields.
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(router);
        dest.writeTypedList(children);
    }

    /**
     * Parcelable needs this public static CREATOR field; Android looks it up by that name when it
     * unparcels a bean.
     */
    public static final Creator<MyApplicationBean> CREATOR = new Creator<MyApplicationBean>() {
        @Override
        public MyApplicationBean createFromParcel(Parcel in) {
            return new MyApplicationBean(in);
        }

        @Override
        public MyApplicationBean[] newArray(int size) {
            return new MyApplicationBean[size];
        }
    };
}
