package com.obrivik.java.framework.util;

import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionUtilities {


	/**
	 * Treats null and a size of zero alike as empty. Any other size gives false.
	 */
	public static final boolean ListIsNullOrEmpty(Collection list) {
		//Local members
		boolean result;


		//Logic
		result = false;

		//If the list was not instantiated
		if (ObjectUtilities.objectIsNull(list)) {
			//List is null, so its empty
			result = true;
		} else {
			//List was instantiated, check if empty
			if (list.size() == 0) {
				//List is empty
				result = true;
			}
		}

		return result;

	}


	/**
	 * Method used to convert a Collection to an ImmutableCollection.
	 */
	public static final <T> ImmutableCollection<T> toImmutableCollection(Collection<T> collection) {

		// Guava's copyOf throws on a null collection or on any null element, so callers pass
		// neither.
		return ImmutableList.copyOf(collection);

	}


	/**
	 * Method used to convert a List to an ImmutableList.
	 */
	public static final <T> ImmutableList<T> toImmutableList(List<T> list) {

		// The same null rules apply here as for toImmutableCollection.
		return ImmutableList.copyOf(list);

	}






	/**
	 * Method that will iterate through contents of the collection including each
	 * object for which where is true.
	 * @param where
	 * Where statement that is evaluated as boolean for true inclusion.
	 * @param collection
	 * A Collection instance to iterate.
	 * @return
	 * A List instance containing all objects where where statement is true.
	 */
	public static final <T> List<T> where(Predicate<T> where, Collection<T> collection){
		List<T> list;

		// Copied into an ArrayList so the List overload can index the elements. A null collection
		// throws here rather than producing a null result.
		list = new ArrayList<T>(collection);
		// The result is null, not an empty list, for null or empty input. It is an empty list when
		// nothing matches.
		return where(where, list);
	}

	/**
	 * Method that will iterate through contents of the list including each
	 * object for which where is true.
	 * @param where
	 * Where statement that is evaluated as boolean for true inclusion.
	 * @param list
	 * An instance to iterate.
	 * @return
	 * A List instance containing all objects where where statement is true.
	 */
	public static final <T> List<T> where(Predicate<T> where, List<T> list){
		//Local members
		List<T> result;

		//If the list is null or empty
		if (ListIsNullOrEmpty(list)) {
			//No list to iterate
			result = null;
		} else {

			//Instantiate result
			result = new ArrayList<T>();

			//Loop through all entries in list
			for (int i = 0; i < list.size(); i++) {
				//Get object
				T object = list.get(i);

				//Determine if current entry meets criteria via Where predicate
				if(where.apply(object)){
					//The current object meets the predicate defined
					result.add(object);
				}
			}
		}

		//Return result
		return result;
	}
}
