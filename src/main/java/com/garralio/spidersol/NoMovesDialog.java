/*
 * Activity shown when no moves remain, with a title, a message and a new game button handled by
 * NoMovesNewGameListener. GameEventHandler.onNoMoves starts it with request code 1.
 */
package com.garralio.spidersol;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.maimaiinc.spiderSolitaire.R;

public class NoMovesDialog extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nomoves_dialog);
        setTitle(R.string.no_moves_title);

        TextView msg = (TextView) findViewById(R.id.message);
        msg.setText(R.string.no_moves);

        Button b = (Button) findViewById(R.id.newgame_button);
        b.setOnClickListener(new NoMovesNewGameListener(this));
    }
}
