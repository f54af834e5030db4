/*
 * Shows a match screen with a random opaque background and asks the app-wide Socket.IO socket to
 * start searching for a partner. If the socket is already connected it emits START_SEARCHING at
 * once; otherwise it connects, and the onConnect listener emits the event when the connect event
 * arrives, switching to the UI thread first. A JOIN_REQUEST listener lives as long as the view
 * does. onDestroyView removes both listeners, so a recreated view does not stack duplicates on the
 * shared socket. The close button navigates to the search destination.
 */
package com.galdenix.camiotalk.activities.ui.match;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.HomeActivity;
import com.galdenix.camiotalk.application.AppController;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.Socket;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Random;

/**
 * A simple {@link Fragment} subclass.
 */
public class MatchFragment extends Fragment {

    HomeActivity activity;

    int change;

    private Socket socket;

    private MatchViewModel mViewModel;

    String partnerUserId;

    private static final String TAG = MatchFragment.class.getSimpleName();

    public static MatchFragment newInstance() {
        return new MatchFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.match_fragment, container, false);
        // The socket comes from the Application, so it outlives this fragment and is shared with
        // other screens; anything registered on it here must be removed in onDestroyView.
        socket = ((AppController) getActivity().getApplication()).getSocket();
        Random random = new Random();
        // nextInt(256) gives 0 to 255 inclusive, one full colour channel each; for example 12, 200
        // and 77 with alpha 255 give an opaque green-teal.
        int red = random.nextInt(256);
        int green = random.nextInt(256);
        int blue = random.nextInt(256);
        int color = Color.argb(255, red, green, blue);
        view.setBackgroundColor(color);
        // The host must be a HomeActivity, or this cast throws; onAttach sets the same field, but
        // only when the context really is one.
        activity = (HomeActivity) getActivity();
        activity.getToken();
        // Only one START_SEARCHING is emitted per view creation: directly here when already
        // connected, or later from onConnect after connect().
        if(socket.connected()){
            Log.e(TAG, "Socket is already connected");
            socket.emit("START_SEARCHING", new Object());
        }else {
            Log.e(TAG, "Socket is not connected");
            socket.connect();
            // The connect listener is registered after connect() is called; onDestroyView removes
            // it with the JOIN_REQUEST one.
            socket.on(Socket.EVENT_CONNECT, onConnect);
        }

        // Socket callbacks are handed to the UI thread through runOnUiThread before anything
        // touches the args; for now the handler only logs when they are null.
        socket.on("JOIN_REQUEST", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(args == null){
                            Log.e(TAG, "Join request args null");
                        }
                    }
                });
            }
        });

        FloatingActionButton closeFab = view.findViewById(R.id.close_fab);
        closeFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // findNavController is given the parent fragment, which is the NavHostFragment
                // holding this screen, and resolves the controller from there.
                NavController navController = NavHostFragment.findNavController(getParentFragment());
                navController.navigate(MatchFragmentDirections.actionMatchFragmentToNavigationSearch());
            }
        });

        return view;
    }

    /**
     * Checks connected() again on the UI thread before emitting, so a connect event followed
     * quickly by a drop sends nothing.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(socket.connected()){
                        Log.e(TAG, "Socket connected");
                        socket.emit("START_SEARCHING", new Object());
                    }
                }
            });
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only a HomeActivity context is stored; any other host leaves the field for
        // onCreateView's cast to fill.
        if(context instanceof HomeActivity){
            activity = (HomeActivity) context;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(MatchViewModel.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes only this fragment's onConnect instance; off("JOIN_REQUEST") without a listener
        // removes every listener on that event, including any registered elsewhere on the shared
        // socket.
        socket.off(Socket.EVENT_CONNECT, onConnect);
        socket.off("JOIN_REQUEST");
    }
}
