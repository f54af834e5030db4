/*
 * Gives each screen, in onCreate, a session helper and the socket held by the application object,
 * plus helpers to start the next screen, show one reusable blocking progress dialog and toast a
 * message. Subclasses must call super.onCreate before using mSessionManger or mSocket, because
 * both are set there.
 */
package com.galdenix.camiotalk.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galdenix.camiotalk.application.AppController;
import com.galdenix.camiotalk.utils.SessionManger;
import com.github.nkzawa.socketio.client.Socket;

/**
 * Base of the app's activities: the session, the app-wide socket, a shared progress dialog and
 * screen navigation.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public SessionManger mSessionManger;
    public Socket mSocket;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSessionManger = new SessionManger(this);
        // Can be null until the application creates a socket; initBaseSocket is the path that
        // builds one on demand.
        mSocket = ((AppController) getApplication()).getSocket();
    }

    /**
     * Makes sure the app socket exists and is connecting.
     */
    public void initBaseSocket() {
        AppController appController = (AppController) getApplication();
        if (appController.getSocket() == null) {
            appController.initSocket();
        }
        // Read again after a possible initSocket so mSocket holds the instance just created, not
        // the earlier null.
        mSocket = appController.getSocket();
        if (!mSocket.connected()) {
            mSocket.connect();
        }
    }

    public void gotoNextScreen(Class<?> c) {
        startActivity(new Intent(this, c));
    }

    public void gotoNextScreen(Class<?> c, Bundle b) {
        Intent intent = new Intent(this, c);
        intent.putExtras(b);
        startActivity(intent);
    }

    public void showProgressDialog() {
        // Built on first use and reused after that, so repeated show and hide calls on one
        // activity share a single dialog.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Loading");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden, so callbacks can
        // call it without checking first.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showMessge(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
