// Stand-in for Play services' status-to-exception mapper (not served here): a type only; no call runs that could fail with a status.
package errors;

public class StatusErrorMapper {
}
