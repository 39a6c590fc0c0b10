/*
 * Dialog panel that opens a socket to the configured chat address, sends the role id as the first
 * line, and appends each line it reads to a text view. Network work runs on a background thread.
 * Each received line is posted to the main thread, where it is shown and also passed to the
 * listener as a BRMessage. The read loop ends when the server closes the stream or release closes
 * the socket.
 */
package com.weltania.android.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.core.BRContextHolder;
import com.weltania.android.core.BRCoreManager;
import com.weltania.android.data.BRMessage;
import com.weltania.android.event.BRValueListener;
import com.weltania.android.utils.BRLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** Customer-service chat: sends the role id, shows each line that arrives and hands it on. */
public class BRUIChat extends BRUIPanel {
    private final Socket socket = new Socket();
    private final TextView lines;

    public BRUIChat(final WeltaNiaRole user, final BRValueListener listener) {
        super(BRContextHolder.getContext());
        lines = new TextView(getContext());
        lines.setId(android.R.id.text1);
        setContentView(lines);
        // Expects host:port, so "h:9000" gives host h and port 9000. A null address throws here,
        // inside the constructor.
        final String[] address = BRCoreManager.getInstance().getChatAddress().split(":");
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                socket.connect(new InetSocketAddress(address[0], Integer.parseInt(address[1])));
                // Autoflush makes println send the role id immediately.
                new PrintWriter(socket.getOutputStream(), true).println(user.getRoleId());
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                for (String line; (line = in.readLine()) != null; ) {
                    final String text = line;
                    handler.post(() -> {
                        lines.append(text + "\n");
                        listener.onValue(new BRMessage(text));
                    });
                }
            } catch (IOException e) {
                // A failed or closed connection just ends the thread, including when release
                // closes the socket.
                BRLogger.d("chat closed: %s", e);
            }
        }).start();
    }

    /**
     * 关闭聊天连接
     */
    public void release() {
        try {
            socket.close();
        } catch (IOException e) {
            BRLogger.d("chat close: %s", e);
        }
    }
}
