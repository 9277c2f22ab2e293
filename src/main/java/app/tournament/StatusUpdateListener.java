package app.tournament;

import android.content.Context;
import android.widget.Toast;

import com.vallero.apps.clanartegamer.R;

public final class StatusUpdateListener<TResult> implements i.e.b.b.m.d<Void> {

    public final int statusIndex;
    public final MenuFragment2 fragment;

    public StatusUpdateListener(MenuFragment2 torneo, int estado) {
        this.fragment = torneo;
        this.statusIndex = estado;
    }

    @Override
    public final void a(i.e.b.b.m.i_2<Void> task) {
        String str;
        Context applicationContext = this.fragment.x0();
        if (task.p()) {
            StringBuilder sb = new StringBuilder("Se cambio el estado a ");
            Context requireContext = this.fragment.x0();
            sb.append(requireContext.getResources().getStringArray(R.array.estados_torneo)[this.statusIndex - 1]);
            str = sb.toString();
        } else {
            str = "No se pudo actualizar el estado del torneo";
        }
        Toast.makeText(applicationContext, str, Toast.LENGTH_LONG).show();
    }
}
