/*
 * Keeps at most one pooled presentation object per class, keyed by the class's fully qualified
 * name. A lookup takes the instance out of the map, either builds a new one reflectively and marks
 * it as pooled, or reinitializes the existing one, and then puts it back, so repeated requests for
 * one class return the same refreshed object. Releasing only stores an instance when its class has
 * no entry, and the reset methods drop either the whole map or a single class so the next request
 * builds a fresh object.
 */
package obvatia.forms;

import obvatia.forms.customer.JCustomer;
import obvatia.forms.scan.JWOIssueGarments;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.util.ExceptionHandler;

import java.util.Hashtable;

public class JPOPool {

    /**
     * Hashtable rejects null keys and values; each stored key is a class name, so no null can
     * occur.
     */
    static private Hashtable<String,JABSPresentationObject> pool = new Hashtable();

    /**
     * Replaces the map, so every later request creates new instances; objects handed out earlier
     * are not touched.
     */
    public static void reset() {
        pool = new Hashtable<String,JABSPresentationObject>();
    }
    
    /** get an instance of a JPresentationObject 
     * either from the pool or create it */    
    public static JABSPresentationObject getJPO(Class<? extends JABSPresentationObject> type) {      
        try {
            String key = type.getName();
            JABSPresentationObject jpo = pool.remove(key);
            if (jpo == null) {
                // Needs an accessible no-argument constructor; a failure is reported in a dialog
                // and null is returned.
                jpo = (JABSPresentationObject)type.newInstance();
                jpo.setPoolJPO(true);
            }                       
            else {
                jpo.reinitialize();
                jpo.repopulateCombos();
                jpo.setEnabled(true);
            }
            // The instance is put back right after removal, so it stays pooled while the caller
            // uses it.
            pool.put(key,jpo);
            return jpo;
        }
        catch(Exception ex) {
            ExceptionHandler.handleWithDialog(ex, "Cannot create dialog " + type);
            return null;
        }
    }

    /** get an instance of a JPresentationObject;
     *  a new JWOIssueGarments form is created with the given parent
     *  either from the pool or create it */
    public static JABSPresentationObject getJPO(Class<? extends JABSPresentationObject> type, DataEntryFormIC parent) {
        try {
            String key = type.getName();
            JABSPresentationObject jpo = pool.remove(key);
            if (jpo == null) {
             	// The parent is used only when a JWOIssueGarments is first built; a pooled one
             	// keeps the parent it was created with.
             	if (type == JWOIssueGarments.class){
             		jpo = new JWOIssueGarments(false,parent);
            	}
            	else 
            		jpo = (JABSPresentationObject)type.newInstance();
            	 
                jpo.setPoolJPO(true);
            }                       
            else {
                jpo.reinitialize();
                jpo.repopulateCombos();
                jpo.setEnabled(true);
            }
            pool.put(key,jpo);
            return jpo;
        }
        catch(Exception ex) {
            ExceptionHandler.handleWithDialog(ex, "Cannot create dialog " + type);
            return null;
        }
    }
    
    /** release a JPO 
     *  only one jpo of certain class is allowed*/
    public static void releaseJPO(JABSPresentationObject jpo) {
        try {
            if (jpo == null) return;
            String key = jpo.getClass().getName();
            JABSPresentationObject jpo1 = pool.get(key);
            // Stores the instance only when its class has no entry, so it matters mainly after a
            // reset removed that entry.
            if (jpo1 == null) pool.put(key,jpo);            
        }
        catch(Exception ex) {
            ExceptionHandler.handleWithDialog(ex, "Cannot release dialog " + jpo.getClass());
        }
    } 

    public static void resetUserRelatedJPO() {
        resetJPO(JCustomer.class);
    }
    
    private static void resetJPO(Class<? extends JABSPresentationObject> type) {
        try {  
            pool.remove(type.getName());
        }
        catch(Exception ex) {
            ExceptionHandler.handleWithDialog(ex, "Cannot reset JPO " + type);
        }
    } 
   
}
