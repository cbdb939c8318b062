/*
 * Listener that settles a TaskCompletionSource for an installation auth token. A usable registered
 * entry completes it with a token, and an exception fails it when the entry is in an unregistered
 * or failed state. Each callback returns true when it has settled the task and false when it has
 * left the task open.
 */
package o;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.installations.local.PersistedInstallation;

final class RegistrationStateHandler implements InstallationStateListener {
   private final InstallationValidator validator;
   private final TaskCompletionSource<InstallationTokenResult> taskSource;

   public RegistrationStateHandler(InstallationValidator validator, TaskCompletionSource<InstallationTokenResult> taskSource) {
      this.validator = validator;
      this.taskSource = taskSource;
   }

   @Override
   public final boolean onStateReached(InstallationEntry entry) {
      boolean registered;
      if (entry.getRegistrationStatus() == PersistedInstallation.RegistrationStatus.REGISTERED) {
         registered = true;
      } else {
         registered = false;
      }

      // A token is built only for a REGISTERED entry that needsRefresh rejects; any other entry
      // returns false and leaves the task open.
      if (registered && !InstallationValidator.needsRefresh(entry)) {
         InstallationTokenResult result = (new AuthTokenResultImpl.Builder()).setToken(entry.getToken()).setTokenExpiry(entry.getTokenExpiry()).setTokenCreationTime(entry.getTokenCreationTime()).build();
         // setResult throws if the task was already completed, unlike the trySetException used on
         // the error path.
         this.taskSource.setResult(result);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final boolean onException(InstallationEntry entry, Exception exception) {
      // An error settles the task only for entries that are REGISTER_ERROR, NOT_GENERATED,
      // ATTEMPT_MIGRATION or UNREGISTERED. Any other status, such as REGISTERED, returns false and
      // leaves the task untouched.
      if (entry.getRegistrationStatus() != PersistedInstallation.RegistrationStatus.REGISTER_ERROR
         && entry.getRegistrationStatus() != PersistedInstallation.RegistrationStatus.NOT_GENERATED
         && entry.getRegistrationStatus() != PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION
         && entry.getRegistrationStatus() != PersistedInstallation.RegistrationStatus.UNREGISTERED) {
         return false;
      }

      // trySetException returns false instead of throwing when the task is already complete, so a
      // late error cannot crash here.
      this.taskSource.trySetException(exception);
      return true;
   }
}
