/*
 * Declares the praise operations, keyed by comment id, that DaoUserComment implements.
 */
package com.obveza.driver.dao.comment;

public interface IDaoUserCommentImpl {

	public void updatePraise(String comentId,boolean isPraised);
	
	public boolean isPraisedByCommentIdId(String comentId);

}
