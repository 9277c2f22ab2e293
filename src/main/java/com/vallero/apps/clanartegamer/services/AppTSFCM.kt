/*
 * Receives Firebase Cloud Messaging data messages and turns them into stored values or
 * notifications. onMessageReceived drops messages without data and hands the congratulated type to
 * NotificationImageTask on the main thread. It stores the datas-capchat urls in AppPrefs and
 * ignores messages without a type. For any other type it takes title and texts from the payload,
 * replaces them with fixed Spanish texts for recognised types and posts a notification that opens
 * SplashScreenActivity. The static showNotification builds a similar notification from a message
 * and a caller-supplied large icon, and both paths post through createNotificationChannel on
 * Android 8.0 and later, sharing one channel id.
 */
package com.vallero.apps.clanartegamer.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import app.auth.ClanUtilsKt.randomInRange
import app.notification.NotificationImageTask
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.vallero.apps.clanartegamer.R
import com.vallero.apps.clanartegamer.activities.SplashScreenActivity
import com.vallero.apps.clanartegamer.utils.AppPrefs

class AppTSFCM : FirebaseMessagingService() {

    /**
     * Public and overwritten by every data message, so whoever reads it later sees the newest
     * message, which may be newer than the one that queued an image task.
     */
    @JvmField
    var lastRemoteMessage: RemoteMessage? = null

    /**
     * Called when the registration token is refreshed.
     */
    override fun onNewToken(token: String) {
        // Only logs; the token is neither stored nor sent anywhere here.
        Log.d("AppAGFCM", "Refreshed token")
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // Returning before the assignment below leaves lastRemoteMessage holding the previous
        // message.
        if (remoteMessage.data.isEmpty())
            return
        lastRemoteMessage = remoteMessage
        val typeNotification = lastRemoteMessage?.data?.get("typeNotification")
        when (typeNotification) {
            "congratulated" -> {
                // onMessageReceived runs off the main thread, so the image task is posted to the
                // main looper; urlPhoto is null when the key is absent.
                val urlPhoto = remoteMessage.data["urlPhotoUser"]
                Handler(Looper.getMainLooper()).post(
                    NotificationImageTask(
                        this@AppTSFCM,
                        false,
                        urlPhoto
                    )
                )
                return
            }
            "datas-capchat" -> {
                // A datas-capchat message without a urls entry throws here, and nothing is stored.
                val dCapchat = remoteMessage.data["urls"]!!
                AppPrefs.putString(this, "dCapchat", dCapchat)
                return
            }
        }
        // Messages without a type show no notification
        if (typeNotification == null)
            return

        // Past the null check typeNotification is non-null, so the second when matches the same
        // value again.
        val data = (remoteMessage.data)
        val intent = Intent(this, SplashScreenActivity::class.java)

        // title is only a fixed fallback heading; msg is what becomes the notification's title.
        val title: String? = "\uD83C\uDFAE Clan \u00B0\u00D7ArteGamer \uD83C\uDFAE"
        var msg: String? = data["title"]
        // A missing title and a title of exactly "." both fall back to the fixed heading.
        if (msg == null || msg == ".")
            msg = "\uD83C\uDFAE Clan \u00B0\u00D7ArteGamer \uD83C\uDFAE"
        // Payload values are only defaults. Every recognised type below overwrites msg, body,
        // bigContent and summaryText, while an unrecognised type shows them as sent.
        var body = data["body"]
        var bigContent = data["bigContent"]
        var summaryText = data["summaryText"]
        // Subtext and summary for every recognised type except updated-rules.
        val freeDiamonds = "\uD83D\uDC8E\uD83D\uDC8EDiamantes gratis\uD83D\uDC8E\uD83D\uDC8E"

        when (data["typeNotification"]) {
            "tournament-1-preview" -> {
                msg = "\uD83C\uDFC6 Liga de Campeones \uD83C\uDFC6"
                body = freeDiamonds
                bigContent =
                        "Hola, preparate que faltan pocos días para que empiece la Liga de Campeones, más de 2000 diamantes en juego"
                summaryText = body
            }
            "tournament-1-start" -> {
                msg = "\uD83C\uDFC6 Liga de Campeones \uD83C\uDFC6"
                body = freeDiamonds
                bigContent =
                        "Ya empezo la Liga de Campeones, que esperas, ve a inscribirte ahora mismo y ten la oportunidad de ganar hasta 2200 diamantes"
                summaryText = body
            }
            "tournament-2-preview" -> {
                msg = "\uD83C\uDFC6 Torneo Semanal \uD83C\uDFC6"
                body = freeDiamonds
                bigContent =
                        "Hola, preparate que faltan pocos días para que empiece el Torneo Semanal, más de 100 diamantes en juego"
                summaryText = body
            }
            "tournament-2-start" -> {
                msg = "\uD83C\uDFC6 Torneo Semanal \uD83C\uDFC6"
                body = freeDiamonds
                bigContent =
                        "Ya empezo el Torneo Semanal , que esperas, ve a inscribirte ahora mismo y ten la oportunidad de ganar hasta 110 diamantes"
                summaryText = body
            }
            "tournament-1-already-started" -> {
                msg = ("\uD83C\uDFC6 Liga De Campeones \uD83C\uDFC6")
                body = freeDiamonds
                bigContent =
                        ("Hola, en pocos minutos empieza una de las fases de la Liga De Campeones, estar en linea por favor. Muchos exitos.")
                summaryText = body
            }
            "tournament-2-already-started" -> {
                msg = ("\uD83C\uDFC6 Torneo Semanal \uD83C\uDFC6")
                body = freeDiamonds
                bigContent =
                        ("Hola, en pocos minutos empieza el Torneo Semanal, estar en linea por favor. Muchos exitos.")
                summaryText = body
            }
            "tournament-1-fase" -> {
                msg = ("\uD83C\uDFC6 Liga de Campeones \uD83C\uDFC6")
                body = freeDiamonds
                // Taken from the description key, so the expanded text is null when the payload
                // lacks it.
                bigContent = (data["description"])
                summaryText = body
            }
            "winners-tournament-1-already" -> {
                msg = ("\uD83C\uDFC6 Liga De Campeones \uD83C\uDFC6")
                body = freeDiamonds
                bigContent =
                        ("Hola, ya puedes ver el ranking de los ganadores de la Liga De Campeones.")
                summaryText = body
            }
            "winners-tournament-2-already" -> {
                msg = ("\uD83C\uDFC6 Torneo Semanal \uD83C\uDFC6")
                body = freeDiamonds
                bigContent =
                        ("Hola, ya puedes ver el ranking de los ganadores del Torneo Semanal.")
                summaryText = body
            }
            "winner-tournament-1" -> {
                msg = ("\uD83C\uDFC6 Liga De Campeones \uD83C\uDFC6")
                body = freeDiamonds
                bigContent =
                        ("\uD83C\uDF89Felicidades\uD83C\uDF89 eres ganador de la liga y hemos enviado tu premio a tu cuenta de FF.")
                summaryText = body
            }
            "winner-tournament-2" -> {
                msg = ("\uD83C\uDFC6 Torneo Semanal \uD83C\uDFC6")
                body = freeDiamonds
                bigContent =
                        ("\uD83C\uDF89Felicidades\uD83C\uDF89 eres ganador del torneo y hemos enviado los diamantes a tu cuenta de FF.")
                summaryText = body
            }
            "new-tournament" -> {
                msg = ("Nuevo Torneo")
                body = freeDiamonds
                bigContent = ("")
                summaryText = body
            }
            "happy-birthday" -> {
                msg = ("\uD83C\uDF81 \uD83C\uDF89 Feliz Cumpleaños \uD83C\uDF81 \uD83C\uDF89")
                body = freeDiamonds
                bigContent =
                        ("Hola, nuestro equipo te ha enviado diamantes por tu día de cumpleaños, disfruta mucho tu día, saludos.")
                summaryText = body
            }
            "updated-benefits" -> {
                // The payload title is ignored here in favour of the fixed heading.
                msg = title
                body = freeDiamonds
                bigContent =
                        ("Hola, se actualizaron los beneficios que tienen los miembros del clan, por favor revisar para conocer la novedad")
                summaryText = body
            }
            "updated-rules" -> {
                msg = title
                body = ("Revisar por favor")
                bigContent =
                        ("Hola, las reglas del clan se han actualizado, por favor revisar antes de violar una regla")
                summaryText = body
            }
            "plate-tournament" -> {
                msg = ("\uD83C\uDFC6 Torneo De Placas \uD83C\uDFC6")
                body = freeDiamonds
                bigContent =
                        ("Hola, hoy es el torneo de placas entre clanes, recuerda jugar para que el clan este en lo más alto del ranking regional")
                summaryText = body
            }
        }
        // With CLEAR_TOP, if SplashScreenActivity is already in the task, the activities above it
        // are closed when the notification is tapped.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val builder = NotificationCompat.Builder(
            this,
            getString(R.string.default_notification_channel_id)
        )
        // bigContent is the collapsed text and body the subtext. DEFAULT_ALL and PRIORITY_HIGH
        // govern sound, vibration and urgency before Android 8.0; after that the channel's
        // settings apply.
        builder.setContentTitle(msg)
            .setContentText(bigContent)
            .setSubText(body)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setColor(applicationContext.getColor(R.color.colorPrimaryDark))
            .setAutoCancel(true)
        // The expanded form shows the whole bigContent under msg, with summaryText as its summary
        // line.
        val bigTextStyle = NotificationCompat.BigTextStyle(builder)
        bigTextStyle.bigText(bigContent)
        bigTextStyle.setBigContentTitle(msg)
        bigTextStyle.setSummaryText(summaryText)
        builder.setStyle(bigTextStyle)
        builder.setSmallIcon(R.drawable.ic_notifications_active_white_24dp)
        // The cast requires ic_app to resolve to a BitmapDrawable; any other drawable type makes
        // this line throw and no notification is posted.
        val bitmapDrawable =
            (applicationContext!!.getDrawable(R.drawable.ic_app) as BitmapDrawable?)!!
        val largeIcon = bitmapDrawable.bitmap
        // The id is also the request code, so each notification has its own one-shot intent.
        val notificationId = randomInRange(1, 2000)
        // This intent carries no extras, so a tap only opens SplashScreenActivity, and ONE_SHOT
        // lets it fire once.
        val pendingIntent =
            PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        builder.setLargeIcon(largeIcon)
        builder.setSound(defaultSoundUri)
        builder.setContentIntent(pendingIntent)
        // On 8.0 and later the channel is created or updated on every message, named new-alert and
        // described by the current body. The manager it returns does the posting.
        val notificationManager: NotificationManager =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Since Android 8.0 notifications have to be posted to a channel
                createNotificationChannel("new-alert", body)
            } else {
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            }
        // notify with an id that is already showing replaces that notification. If two messages
        // both draw, say, 57, only the second stays visible.
        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * The name parameter is used as the channel's display name; the channel id always comes from
     * default_notification_channel_id.
     */
    fun createNotificationChannel(
        name: CharSequence?,
        description: String?
    ): NotificationManager {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // NotificationChannel exists only from API 26, and both callers check
        // Build.VERSION.SDK_INT against O before calling.
        val channel =
            NotificationChannel(
                getString(R.string.default_notification_channel_id),
                name,
                NotificationManager.IMPORTANCE_HIGH
            )
        channel.description = description
        channel.setShowBadge(false)
        channel.enableLights(true)
        channel.lightColor = Color.RED
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        // For an id that already exists, the system mainly updates the name and description. The
        // single shared channel therefore takes the name of the last caller: Alert after
        // showNotification, new-alert after onMessageReceived.
        notificationManager.createNotificationChannel(channel)
        return notificationManager
    }

    companion object {

        /**
         * Compared with onMessageReceived, it uses its own fallback title, ids drawn with
         * randomInRange(1, 1000), the launcher icon as small icon and a typeNotification extra on
         * the intent. It applies no per-type texts.
         */
        @JvmStatic
        fun showNotification(
            service: AppTSFCM,
            remoteMessage: RemoteMessage?,
            largeIcon: Bitmap?
        ) {

            // A null remoteMessage throws here, before anything is shown.
            val data = remoteMessage!!.data
            val intent = Intent(service, SplashScreenActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            var title: String? = data["title"]
            if (title == null || title == ".")
                // This fallback heading differs from the one in onMessageReceived.
                title = "\uD83D\uDCA3 PowerNow For Free Fire \uD83D\uDCA3"

            val description = data["body"]
            val bigContent = data["bigContent"]
            val summary = data["summaryText"]
            // Ids drawn here and in onMessageReceived can coincide, for example both drawing 500.
            // The later notify then replaces the notification posted by the other path.
            val notificationId = randomInRange(1, 1000)

            val typeNotification = if (data["typeNotification"] == null)
                null
            else
                data["typeNotification"]

            typeNotification?.let {
                when (typeNotification) {

                    "" -> {

                    }
                }
            }
            // The extra is set even when the type is null, so the opened activity receives
            // whatever type the message had.
            intent.putExtra("typeNotification", data["typeNotification"])

            val builder = NotificationCompat.Builder(
                service,
                service.getString(R.string.default_notification_channel_id)
            )

            val bigTextStyle = NotificationCompat.BigTextStyle(builder)
            bigTextStyle.bigText(bigContent)
            bigTextStyle.setBigContentTitle(title)
            bigTextStyle.setSummaryText(summary)
            // The notification id is the request code, and the type extra of a reused id is updated.
            val pendingIntent = PendingIntent.getActivity(
                service, notificationId, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
            )
            val defaultSoundUri =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            builder.setContentTitle(title)
            builder.setContentText(bigContent)
            builder.setSubText(description)
            builder.setColor(service.applicationContext.getColor(R.color.colorPrimaryDark))
            builder.setAutoCancel(true)
            builder.setDefaults(NotificationCompat.DEFAULT_ALL)
            builder.setPriority(NotificationCompat.PRIORITY_HIGH)
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

            // A null largeIcon leaves the notification without a large icon.
            builder.setLargeIcon(largeIcon)
            builder.setStyle(bigTextStyle)
            builder.setSmallIcon(R.mipmap.ic_launcher)
            builder.setSound(defaultSoundUri)
            builder.setContentIntent(pendingIntent)
            val notificationManager: NotificationManager =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creates or renames the shared channel to Alert before posting.
                    service.createNotificationChannel("Alert", "Notificaciones de chat, invitaciones...")
                } else {
                    service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                }
            notificationManager.notify(notificationId, builder.build())
        }
    }
}
