package app.scada.ui;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.ids.AppSession;

public class ScadaChannel {

    @NonNull
    private final h.a.e.a.j_2 channel;

    public ScadaChannel(@NonNull h.a.d.b.f.d_2 messenger) {
        // This channel name must match the name used on the Dart side.
        this.channel = new h.a.e.a.j_2(messenger, "com.garbemex.scadaEms/scada");
        // The handler field is declared below, but it is already set when this runs, because field
        // initialisers run before the constructor body.
        channel.e(handler);
    }

    public void setFactoryList(@NonNull String list) {
        channel.c("setFactoryList", list);
    }

    public void setCookie(@NonNull String cookie) {
        channel.c("setCookie", cookie);
    }

    public void setDefaultFactory(@NonNull String factoryId) {
        channel.c("setDefaultFactory", factoryId);
    }

    public void setServerUrl(@NonNull String url) {
        channel.c("setServerUrl", url);
    }

    private final h.a.e.a.j_2.c handler = new h.a.e.a.j_2.c() {
        @Override
        public void f(@NonNull h.a.e.a.i_2 call, @NonNull h.a.e.a.j_2.d_2 result) {
            // 设置当前选择的工厂
            if (TextUtils.equals(call.a, "setFactoryId") && call.b instanceof Integer) {

                AppSession.getInstance().setFactoryId((Integer) call.b);
                result.b("OK");
            }else {

                result.b(null);
            }
        }
    };


}
