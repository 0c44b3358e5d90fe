// Stand-in for the Crisp SDK message content base (not served here).
package im.crisp.client.internal.data.content;

public abstract class Content {
}
