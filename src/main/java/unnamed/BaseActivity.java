package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the program's screens. */
public abstract class BaseActivity extends AppCompatActivity {
}
