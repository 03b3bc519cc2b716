package com.alvavan.xueba.navigation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alvavan.xueba.bean.Servers;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the servers (区) the server list offered, with the current choice checked; a tap hands the
 * picked server to the listener and closes the list.
 */
public class ServersDialog {

    /** Hears which server was picked. */
    public interface OnServerSelectedListener {
        void onServerSelected(Servers.ServerInfor server);
    }

    private final Context context;
    private final OnServerSelectedListener listener;
    private final List<Servers.ServerInfor> servers = new ArrayList<Servers.ServerInfor>();

    public ServersDialog(Context context, OnServerSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setServers(List<Servers.ServerInfor> list) {
        servers.clear();
        if (list != null) {
            servers.addAll(list);
        }
    }

    /** Shows the list; selected (may be null) is checked. */
    public void show(Servers.ServerInfor selected) {
        String[] names = new String[servers.size()];
        int checked = -1;
        for (int i = 0; i < servers.size(); i++) {
            names[i] = servers.get(i).getId() + "区";
            if (selected != null && selected.getId() == servers.get(i).getId()) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context)
                .setTitle("选择服务器")
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onServerSelected(servers.get(which));
                    }
                })
                .show();
    }
}
