package app.notification;

import android.graphics.Bitmap;

import app.auth.CircleCropTransformation;

import com.vallero.apps.clanartegamer.services.AppTSFCM;

import i.c.a.b;
import i.c.a.g_2;
import i.c.a.l.u.k_2;
import i.c.a.p.e_2;

public final class NotificationImageTask implements Runnable {

    public final String imageUrl;
    public final AppTSFCM service;
    public final boolean circular;

    public NotificationImageTask(AppTSFCM service, boolean circular, String imageUrl) {
        this.service = service;
        this.circular = circular;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void run() {
        k_2 strategy = k_2.b;
        i.c.a.p.h.g_2<Bitmap> target;
        g_2<Bitmap> request;

        if (this.circular)
        {
            target = new i.c.a.p.h.g_2(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void b(Object resource, i.c.a.p.i.b transition) {
                    Bitmap bitmap = (Bitmap) resource;
                    AppTSFCM.showNotification(service, service.lastRemoteMessage, bitmap);
                }
            };
            g_2<Bitmap> builder = b.e(this.service).i();
            builder.y(this.imageUrl);
            request = builder.b(e_2.u(strategy));

        } else
        {
            target = new i.c.a.p.h.g_2(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void b(Object resource, i.c.a.p.i.b transition) {
                    Bitmap bitmap = (Bitmap) resource;
                    AppTSFCM.showNotification(service, service.lastRemoteMessage, bitmap);
                }
            };
            g_2<Bitmap> builder = b.e(this.service).i();
            builder.y(this.imageUrl);
            request = builder.b(e_2.u(strategy)).b(e_2.t(new CircleCropTransformation()));

        }
        request.v(target);
    }
}
