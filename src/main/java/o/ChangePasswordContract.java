package o;

/**
 * The change of the app lock's code: its presenter starts with the screen and takes the old code
 * and the new one twice; the screen is LockContract.View.
 */
public interface ChangePasswordContract {
    interface Presenter {
        void start();

        void changePassword(String oldPassword, String password, String confirmPassword);
    }
}
