/*
 * Empty interface with no methods; GameSession's constructor takes one as its last argument.
 */
package base;

public interface DBService {
}
