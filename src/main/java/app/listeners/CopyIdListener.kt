/*
 * When clicked, puts a fixed plain-text value labelled "id-clan" on the system clipboard and
 * confirms with a short toast. The activity serves only as the context.
 */
package app.listeners

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.vallero.apps.clanartegamer.activities.BenefitsActivity

class CopyIdListener(val benefitsActivity: BenefitsActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val clipboard = benefitsActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("id-clan", "65286149")
        clipboard.setPrimaryClip(clip)
        Toast.makeText(benefitsActivity, "ID copiado :)", Toast.LENGTH_SHORT).show()
    }


}
