/*
 * Lists products for lock management and changes a product's locked state on the server. initViews
 * fetches the list through BeldelinApi.getLockedProducts when the current user has no bindings.
 * Otherwise it rebuilds the list from held data by posting a GamesLockLoadRunnable on the handler.
 * setGameLock maps a list position to a product id and sends the lock change with a
 * GamesLockSaveCallback that carries the new state and the id. Both server calls use
 * progressDialog as a guard, so neither starts while a dialog is held.
 */
package com.beldelin.platfrom.android.mibao.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.crypto.BeldelinApi;
import com.beldelin.platfrom.android.mibao.model.Product;
import com.beldelin.platfrom.android.mibao.widget.ProductAdapter;

import java.util.List;

/**
 * Locked products mangement
 */
public class GamesLock extends BaseActivity implements View.OnClickListener {
    private Button backButton;
    ListView gameList;
    List<Product> gameItems;

    List cachedGames;
    ProductAdapter gameAdapter;

    /**
     * change the product locked state.
     * 
     * @param pos
     *            product index in the list
     * @param isLocked
     *            true for locked, false for unlocked
     */
    final void setGameLock(int pos, boolean isLocked) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog
                    .show(GamesLock.this, getString(R.string.prodialog_title),
                            getString(R.string.games_protect_saveing), true,
                            false);
            String uid = appContext.getCurrentUser().getUid();
            String username = appContext.getCurrentUser().getUname();
            // pos must be a valid index into gameItems, or get throws IndexOutOfBoundsException
            // before any request is sent.
            int productId = gameItems.get(pos).getProductId();
            BeldelinApi.lockProduct(uid, username, appContext.getDeviceSerial(), productId,
                    isLocked, new GamesLockSaveCallback(this, isLocked,
                            productId));
        }
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.back);
        gameList = (ListView) findViewById(R.id.listView1);
        backButton.setOnClickListener(this);
        // The size of the bindings list picks the path: 0 means fetch from the server, any other
        // size rebuilds the list from local data.
        if (appContext.getCurrentUser().getBindings().size() == 0) {
            loadGames();
        } else {
            refreshList();
        }
    }

    /**
     * load locked product list from server.
     */
    private void loadGames() {
        if (progressDialog == null) {
            // Unlike the save dialog, this loading dialog can be cancelled by the user (last
            // argument true).
            progressDialog = ProgressDialog.show(GamesLock.this,
                    getString(R.string.prodialog_title),
                    getString(R.string.network_loading), true, true);
            BeldelinApi.getLockedProducts(appContext.getCurrentUser().getUid(),
                    new GamesLockCallback(this));
        }
    }

    /**
     * refresh the product list
     */
    final void refreshList() {
        // Posting defers the list rebuild to the handler instead of running it inside the caller.
        handler.post(new GamesLockLoadRunnable(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            // back button clicked
            finish();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games_lock);
        initViews();
    }
}
