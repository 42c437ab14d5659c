package activity;

import android.os.Bundle;

import com.mwriter.moonwriter.R;

import dagger.android.support.DaggerAppCompatActivity;

/**
 * The main screen: the notes folder's list.
 */
public class MainActivity extends DaggerAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
