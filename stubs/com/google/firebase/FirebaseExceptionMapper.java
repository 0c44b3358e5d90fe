// Stand-in for Firebase's FirebaseExceptionMapper, the status-to-exception mapper of its Play services clients (not served here): a type only; no call runs that could fail with a status.
package com.google.firebase;

public class FirebaseExceptionMapper {
}
