/*
 * Opens the SQLite file of the account cache through one shared helper and creates its single
 * table. Rows are keyed by uid, so saving the same user twice targets the same row.
 */
package zed.accountlib.com.social;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local account cache: one row of account_table per user id, all columns text.
 */
public class AccountDatabase extends SQLiteOpenHelper {
    private static final String NAME = "zed_account.db";
    /**
     * Raising VERSION runs onUpgrade, which drops every cached account.
     */
    private static final int VERSION = 1;

    private static AccountDatabase instance;

    private AccountDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    public static synchronized AccountDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the shared helper from holding an Activity.
            instance = new AccountDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE account_table (uid TEXT PRIMARY KEY, bir TEXT, iconurl TEXT, nickname TEXT,"
                + " sex TEXT, amount TEXT, score TEXT, level TEXT, exp TEXT, levelexp TEXT, needexp TEXT,"
                + " alreadyexp TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is dropped and rebuilt empty, so an upgrade clears the cache instead of
        // migrating it.
        db.execSQL("DROP TABLE IF EXISTS account_table");
        onCreate(db);
    }
}
