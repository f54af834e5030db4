/*
 * Keeps the application's shared socket connected from a background service. onCreate fetches the
 * socket from AppController and connects it unless it is already connected. START_STICKY asks the
 * system to recreate the service after it is killed, which runs that connect again. Start commands
 * themselves do nothing further.
 */
package com.galdenix.camiotalk.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.galdenix.camiotalk.application.AppController;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.Socket;

public class CallViaSocketService extends Service {

    private Socket mSocket;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initSocket();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Runs once per service instance, from onCreate, so repeated start commands do not reconnect.
     */
    private void initSocket(){
        if(mSocket!=null&&mSocket.connected()){
            Log.e("Socket","Socket is already connected");
        }else{
            Log.e("Socket","Socket is not connected");
            if(mSocket==null) {
                AppController application = (AppController)getApplication();
                mSocket = application.getSocket();
            }

            mSocket.connect();
            mSocket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    if(mSocket.connected()){
                        Log.e("Socket","Socket connected");
                    }
                }
            });
        }
    }


}
