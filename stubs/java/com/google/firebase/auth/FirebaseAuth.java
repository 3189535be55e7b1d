// Stand-in for Firebase Auth's FirebaseAuth: phone sign-in checked against the codes PhoneAuthProvider issued.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        String issuedCode = PhoneAuthProvider.getInstance().getIssuedCode(credential.getVerificationId());
        if (issuedCode != null && issuedCode.equals(credential.getSmsCode())) {
            source.setResult(new AuthResult());
        } else {
            source.setException(new FirebaseAuthInvalidCredentialsException(
                    "The verification code is invalid."));
        }
        return source.getTask();
    }

    /** No signed-in user is kept, so there is nothing to forget. */
    public void signOut() {
    }
}
